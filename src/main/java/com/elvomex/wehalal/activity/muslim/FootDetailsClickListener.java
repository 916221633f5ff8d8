/*
 * Handles clicks on the food details screen. Back returns the updated counts. Praise, collect and
 * share first require a logged-in member. Each of the four share menu items closes the menu and
 * opens the activity's share dialog for one platform.
 */
package com.elvomex.wehalal.activity.muslim;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.activity.LoginActivity;
import com.elvomex.wehalal.utils.LoginUtils;
import com.elvomex.wehalal.utils.ToastUtils2;

class FootDetailsClickListener implements OnClickListener {
	FootDetailsClickListener(FootDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	final FootDetailsActivity activity;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			// Back returns the item id and its current praise and collect counts with
			// RESULT_CANCELED, so the search list can update that row.
			Intent intentResult = new Intent();
			intentResult.putExtra("id", activity.thingId);
			intentResult.putExtra("praise", activity.praiseCount);
			intentResult.putExtra("collect", activity.collectCount);
			activity.setResult(Activity.RESULT_CANCELED, intentResult);
			activity.finish();
			break;
		case R.id.praise_layout:
			// When no member is logged in, a toast asks the user to log in and LoginActivity is
			// opened. No praise is sent.
			if (LoginUtils.isNotLoggedIn(MuslimHomeApplication.getMemberNo())) {
				ToastUtils2.showToast(activity, "请先登录!");
				activity.startActivity(new Intent(activity, LoginActivity.class));
			} else {
				activity.praiseFood();
			}
			break;
		case R.id.collect_layout:
			// The same login gate guards collecting.
			if (LoginUtils.isNotLoggedIn(MuslimHomeApplication.getMemberNo())) {
				ToastUtils2.showToast(activity, "请先登录!");
				activity.startActivity(new Intent(activity, LoginActivity.class));
			} else {
				activity.collectFood();
			}
			break;
		case R.id.share_layout:
			if (LoginUtils.isNotLoggedIn(MuslimHomeApplication.getMemberNo())) {
				ToastUtils2.showToast(activity, "请先登录!");
				activity.startActivity(new Intent(activity, LoginActivity.class));
			} else {
				// Shows the share menu popup at the bottom of the window that holds the clicked
				// view. The menu ids handled below dismiss it again.
				activity.menuDialog.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
			break;
		// Each share item dismisses the menu first and then passes one platform name: menu_friends
		// gives QQ, menu_favourites gives Wechat, menu_messages gives WechatMoments and menu_more
		// gives SinaWeibo.
		case R.id.menu_friends:
			activity.menuDialog.dismiss();
			activity.showShareDialog(true, QQ.NAME, true, activity.rootLayout, null);
			break;
		case R.id.menu_favourites:
			activity.menuDialog.dismiss();
			activity.showShareDialog(true, Wechat.NAME, true, activity.rootLayout, null);
			break;
		case R.id.menu_messages:
			activity.menuDialog.dismiss();
			activity.showShareDialog(true, WechatMoments.NAME, true, activity.rootLayout, null);
			break;
		case R.id.menu_more:
			activity.menuDialog.dismiss();
			activity.showShareDialog(true, SinaWeibo.NAME, true, activity.rootLayout, null);
			break;
		}
	}
}
