/*
 * Routes every click on the post details screen to an action on the shared CircleDetailsActivity,
 * reading and writing its fields directly (postId, publisher, picUrls, the counts, sharePopup,
 * commentAdapter). Collecting, praising, commenting and sharing need a logged-in member and open
 * LoginActivity otherwise. The four share menu entries close the popup first and then hand a
 * platform name to showShareDialog.
 */
package com.elvomex.wehalal.activity.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.teltetra.common.utils.StringUtil;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.activity.ImageActivity;
import com.elvomex.wehalal.activity.LoginActivity;
import com.elvomex.wehalal.utils.LoginUtils;
import com.elvomex.wehalal.utils.ToastUtils2;
import com.elvomex.wehalal.view.dialog.ReportDialog;

/**
 * Holds no state of its own beyond the activity, so one instance can serve every clickable view on
 * the screen by dispatching on the view id.
 */
class CircleDetailsClickListener implements OnClickListener {

	final CircleDetailsActivity activity;
	
	CircleDetailsClickListener(CircleDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.header_linear:
			// The publisher's profile is not opened when postSource is "2"; postSource must be
			// non-null here or equals throws.
			if (!activity.postSource.equals("2")) {
				Intent intent = new Intent(activity,
						IndividualActivity.class);
				intent.putExtra("other_member_no", activity.publisher);
				intent.putExtra("flag", "cricle");
				activity.startActivity(intent);
			}

			break;
		case R.id.collect_layout:
			// A member number that StringUtil.isNull rejects counts as logged out: the toast says
			// "Please log in first!" and the login screen opens instead of the action.
			if (StringUtil.isNull(MuslimHomeApplication.getMemberNo())) {
				ToastUtils2.showToastGlobal("请先登录！");
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
			} else {
				activity.collectPost(activity.postId, MuslimHomeApplication.getMemberNo());
			}
			break;
		case R.id.praise_layout:
			if (StringUtil.isNull(MuslimHomeApplication.getMemberNo())) {
				ToastUtils2.showToastGlobal("请先登录！");
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
			} else {
				activity.praisePost(activity.postId, MuslimHomeApplication.getMemberNo());
			}
			break;
		case R.id.comment_layout:
			if (StringUtil.isNull(MuslimHomeApplication.getMemberNo())) {
				ToastUtils2.showToastGlobal("请先登录！");
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent(activity, CommentActivity.class);
				intent.putExtra("comment", "circleDetails");
				intent.putExtra("id", activity.postId);
				// Started for a result with request code 0, so CommentActivity's outcome comes
				// back to this activity's onActivityResult.
				activity.startActivityForResult(intent, 0);
			}
			break;
		case R.id.more_layout:
			// A new ReportDialog is created on every tap and replaces whatever commentAdapter held
			// before.
			activity.commentAdapter = new ReportDialog(activity);
			activity.commentAdapter.show();
			break;
		case R.id.pic_view1:
		case R.id.pic_view2:
		case R.id.pic_view3:
		case R.id.pic_view4:
		case R.id.pic_view5:
		case R.id.pic_view6:
		case R.id.pic_view7:
		case R.id.pic_view8:
		case R.id.pic_view9:
			// Each picture view carries its own index as an Integer tag; ImageActivity gets that
			// index as "position" together with the whole picUrls array.
			int position = (Integer) v.getTag();
			Intent intent = new Intent(activity, ImageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			bundle.putStringArray("data", activity.picUrls);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			break;
		case R.id.reply_layout:
			// Hands the post id and the current praise, collect and discuss counts back to the
			// caller, then finishes; the result code is RESULT_CANCELED even though data is
			// attached.
			Intent i = new Intent();
			i.putExtra("id", activity.postId);
			i.putExtra("praise", activity.praiseCount);
			i.putExtra("collect", activity.collectCount);
			i.putExtra("discuss", activity.discussCount);
			activity.setResult(Activity.RESULT_CANCELED, i);
			activity.finish();
			break;
		case R.id.share_layout:
			// This branch checks login with LoginUtils.isNotLoggedIn rather than StringUtil.isNull
			// as the other branches do.
			if(LoginUtils.isNotLoggedIn(MuslimHomeApplication.getMemberNo())) {
				ToastUtils2.showToast(activity,"请先登录!");
				activity.startActivity(new Intent(activity, LoginActivity.class));
			} else {
				// Anchored at the bottom with a y offset equal to the footer's height, so the
				// popup sits just above footerLayout.
				activity.sharePopup.showAtLocation(v, Gravity.BOTTOM, 0, activity.footerLayout.getHeight());
			}
			break;
		case R.id.menu_friends:
			// The menu entries map, in order, to QQ, Wechat, WechatMoments and SinaWeibo, whatever
			// their ids suggest.
			activity.sharePopup.dismiss();
			activity.showShareDialog(true, QQ.NAME, true,activity.bottomLayout,null);
			break;
		case R.id.menu_favourites:
			activity.sharePopup.dismiss();
			activity.showShareDialog(true, Wechat.NAME, true,activity.bottomLayout,null);
			break;
		case R.id.menu_messages:
			activity.sharePopup.dismiss();
			activity.showShareDialog(true, WechatMoments.NAME, true,activity.bottomLayout,null);
			break;
		case R.id.menu_more:
			activity.sharePopup.dismiss();
			activity.showShareDialog(true, SinaWeibo.NAME, true,activity.bottomLayout,null);
			break;
		default:
			break;
		}
	}
	
}
