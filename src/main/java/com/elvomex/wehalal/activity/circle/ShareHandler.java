/*
 * Handler that reports share results for CircleDetailsActivity. Message 1 shows a success toast
 * and records the share through sharePost, and message 2 shows a failure toast. Other codes reach
 * only the base Handler.
 */
package com.elvomex.wehalal.activity.circle;

import android.os.Handler;
import android.os.Message;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.utils.ToastUtils2;

class ShareHandler extends Handler {
	ShareHandler(CircleDetailsActivity activity){
		this.activity =activity;
	}
	final CircleDetailsActivity activity;
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				ToastUtils2.showToast(activity, "分享成功！");
				// Records the share for the activity's current postId as the logged-in member.
				activity.sharePost(activity.postId, MuslimHomeApplication.getMemberNo());
				break;
			case 2:
				ToastUtils2.showToast(activity, "分享失败！");
				break;
		}
		super.handleMessage(msg);
	}
}
