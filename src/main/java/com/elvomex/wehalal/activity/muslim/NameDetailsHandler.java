/*
 * Turns share outcomes sent by NameDetailsShareListener into UI feedback on the handler's thread.
 * A what of 1 shows a success toast and records the share for this name and member through
 * sendShareRecord; a what of 2 shows a failure toast.
 */
package com.elvomex.wehalal.activity.muslim;

import android.os.Handler;
import android.os.Message;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.utils.ToastUtils2;

class NameDetailsHandler extends Handler {
	final NameDetailsActivity activity;

	NameDetailsHandler(NameDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 成功
			ToastUtils2.showToast(activity, "分享成功！");
			activity.sendShareRecord(activity.nameId, MuslimHomeApplication.getMemberNo());
			break;
		case 2:
			// 失败
			ToastUtils2.showToast(activity, "分享失败！");
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
