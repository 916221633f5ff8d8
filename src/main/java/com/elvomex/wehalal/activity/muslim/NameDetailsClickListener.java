/*
 * Handles the name details screen's clicks. Going back returns the name's id and its praise and
 * collect counts, while collecting, praising and sharing need a logged-in member. Sharing opens
 * menuDialog, and each of its four items closes the dialog and calls showShareMenu for one
 * platform.
 */
package com.elvomex.wehalal.activity.muslim;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.activity.LoginActivity;
import com.elvomex.wehalal.utils.LoginUtils;
import com.elvomex.wehalal.utils.ToastUtils2;

class NameDetailsClickListener implements View.OnClickListener {
	final NameDetailsActivity activity;

	NameDetailsClickListener(NameDetailsActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button_layout:
			// The result uses code 1 with the extras "id", "praise" and "collect", handing the
			// current counts back to the activity that started this screen for a result.
			Intent intent =new Intent();
			intent.putExtra("id", activity.nameId);
			intent.putExtra("praise", activity.praiseCount);
			intent.putExtra("collect", activity.collectCount);
			activity.setResult(1, intent);
			activity.finish();
			
			break;
		case R.id.name_details_collect_layout:
			// An empty member number counts as logged out. A toast asks for login, LoginActivity
			// opens, and the action is not carried out, so the user must tap again after logging
			// in.
			if(LoginUtils.isEmpty(MuslimHomeApplication.getMemberNo())){
				ToastUtils2.showToast(activity, "请先登录!");
				activity.startActivity(new Intent(activity,LoginActivity.class));
			}else{
				activity.collectName();
			}
			break;
		case R.id.name_details_praise_layout:
			if(LoginUtils.isEmpty(MuslimHomeApplication.getMemberNo())){
				ToastUtils2.showToast(activity, "请先登录!");
				activity.startActivity(new Intent(activity,LoginActivity.class));
			}else{
				activity.praiseName();
			}
			break;
		case R.id.name_details_share_layout:
			if(LoginUtils.isEmpty(MuslimHomeApplication.getMemberNo())){
				ToastUtils2.showToast(activity, "请先登录!");
				activity.startActivity(new Intent(activity,LoginActivity.class));
			}else{
				activity.menuDialog.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
			break;
		// The menu ids map to platforms as follows: menu_friends to QQ, menu_favourites to Wechat,
		// menu_messages to WechatMoments and menu_more to SinaWeibo.
		case R.id.menu_friends:
			activity.menuDialog.dismiss();
			activity.showShareMenu(true, QQ.NAME,true,activity.contentLayout,null);
			break;

		case R.id.menu_favourites:
			activity.menuDialog.dismiss();
			activity.showShareMenu(true, Wechat.NAME,true,activity.contentLayout,null);
			break;

		case R.id.menu_messages:
			activity.menuDialog.dismiss();
			activity.showShareMenu(true, WechatMoments.NAME,true,activity.contentLayout,null);
			break;
		case R.id.menu_more:
			activity.menuDialog.dismiss();
			activity.showShareMenu(true, SinaWeibo.NAME,true,activity.contentLayout,null);
			break;
		}
	
	}
}
