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
 * Handles every click on the post details screen. Collect, praise, comment and share send a member
 * who is not logged in to the login screen instead.
 */
class CircleDetailsClickListener implements OnClickListener {

	final CircleDetailsActivity activity;
	
	CircleDetailsClickListener(CircleDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.circle_details_head_pro:
			// Posts whose postSource is "2" open no publisher profile. postSource must be
			// non-null, or equals throws.
			if (!activity.postSource.equals("2")) {
				Intent intent = new Intent(activity,
						IndividualActivity.class);
				intent.putExtra("other_member_no", activity.publisher);
				intent.putExtra("flag", "cricle");
				activity.startActivity(intent);
			}

			break;
		case R.id.circle_details_collect:
			// An empty member number means nobody is logged in.
			if (StringUtil.isNull(MuslimHomeApplication.getMemberNo())) {
				ToastUtils2.showToastGlobal("请先登录！");
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
			} else {
				activity.collectPost(CircleDetailsActivity.postId, MuslimHomeApplication.getMemberNo());
			}
			break;
		case R.id.circle_details_praise:
			if (StringUtil.isNull(MuslimHomeApplication.getMemberNo())) {
				ToastUtils2.showToastGlobal("请先登录！");
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
			} else {
				activity.praisePost(CircleDetailsActivity.postId, MuslimHomeApplication.getMemberNo());
			}
			break;
		case R.id.circle_details_discuss:
			if (StringUtil.isNull(MuslimHomeApplication.getMemberNo())) {
				ToastUtils2.showToastGlobal("请先登录！");
				Intent intent = new Intent(activity, LoginActivity.class);
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent(activity, CommentActivity.class);
				intent.putExtra("comment", "circleDetails");
				intent.putExtra("id", CircleDetailsActivity.postId);
				// Started with request code 0 so the outcome comes back to this activity's
				// onActivityResult.
				activity.startActivityForResult(intent, 0);
			}
			break;
		case R.id.hair_post_btn_head_send:
			activity.commentAdapter = new ReportDialog(activity);
			activity.commentAdapter.show();
			break;
		case R.id.post_img_one:
		case R.id.post_img_two:
		case R.id.post_img_three:
		case R.id.post_img_four:
		case R.id.post_img_five:
		case R.id.post_img_six:
		case R.id.post_img_seven:
		case R.id.post_img_eight:
		case R.id.post_img_nine:
			// Each thumbnail's tag holds its index into picUrls. A missing or non-Integer tag
			// throws here.
			int position = (Integer) v.getTag();
			Intent intent = new Intent(activity, ImageActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("position", position);
			bundle.putStringArray("data", activity.picUrls);
			intent.putExtras(bundle);
			activity.startActivity(intent);
			break;
		case R.id.hair_post_btn_go_back:
			Intent i = new Intent();
			// The caller receives the post id and current counts with RESULT_CANCELED, so it must
			// read the data whatever the result code.
			i.putExtra("id", CircleDetailsActivity.postId);
			i.putExtra("praise", activity.praiseCount);
			i.putExtra("collect", activity.collectCount);
			i.putExtra("discuss", activity.discussCount);
			activity.setResult(Activity.RESULT_CANCELED, i);
			activity.finish();
			break;
		case R.id.share:
			if(LoginUtils.isNotLoggedIn(MuslimHomeApplication.getMemberNo())) {
				ToastUtils2.showToast(activity,"请先登录!");
				activity.startActivity(new Intent(activity, LoginActivity.class));
			} else {
				// With Gravity.BOTTOM, the y offset of the footer's current height places the
				// popup just above the footer.
				activity.sharePopup.showAtLocation(v, Gravity.BOTTOM, 0, activity.footerLayout.getHeight());
			}
			break;
		case R.id.dynamic_share_pop_one:
			// Each share option closes the popup before opening the share dialog for its platform.
			activity.sharePopup.dismiss();
			activity.showShareDialog(true, QQ.NAME, true,activity.bottomLayout,null);
			break;
		case R.id.dynamic_share_pop_two:
			activity.sharePopup.dismiss();
			activity.showShareDialog(true, Wechat.NAME, true,activity.bottomLayout,null);
			break;
		case R.id.dynamic_share_pop_three:
			activity.sharePopup.dismiss();
			activity.showShareDialog(true, WechatMoments.NAME, true,activity.bottomLayout,null);
			break;
		case R.id.dynamic_share_pop_four:
			activity.sharePopup.dismiss();
			activity.showShareDialog(true, SinaWeibo.NAME, true,activity.bottomLayout,null);
			break;
		default:
			break;
		}
	}
	
}
