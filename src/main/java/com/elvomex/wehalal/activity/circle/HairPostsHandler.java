/*
 * Receives the publish outcome on the handler's thread. Every message first dismisses the progress
 * dialog. what 1 reports success, sets result code 5 and finishes; what 2 reports failure and
 * leaves the screen open.
 */
package com.elvomex.wehalal.activity.circle;

import android.os.Handler;
import android.os.Message;

import com.elvomex.wehalal.utils.ToastUtils2;

class HairPostsHandler extends Handler {

	final HairPostsActivity activity;
	
	HairPostsHandler(HairPostsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
		}

		switch (msg.what) {
		case 1:
			ToastUtils2.showToastGlobal("发表成功");
			activity.setResult(5);
			activity.finish();
			break;
		case 2:
			ToastUtils2.showToastGlobal("发表失败");
			break;
		}
	}
	
}
