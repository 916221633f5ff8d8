/*
 * Turns the share messages from ShareActionListener into toasts on the thread that created this
 * handler.
 */
package com.elvomex.wehalal.activity.muslim;

import android.os.Handler;
import android.os.Message;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.utils.ToastUtils2;

class ShareMessageHandler extends Handler {
	ShareMessageHandler(FootDetailsActivity activity) {
		super();
		this.activity = activity;
	}

	final FootDetailsActivity activity;

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
			{
				ToastUtils2.showToast(this.activity, "分享成功！");

				// After a successful share, the item id and the member number are passed to
				// shareWithMember.
				this.activity.shareWithMember(this.activity.thingId, MuslimHomeApplication.getMemberNo());
			}
			break;
		case 2:
			ToastUtils2.showToast(this.activity, "分享失败！");
			break;
		}
		super.handleMessage(msg);
	}
}
