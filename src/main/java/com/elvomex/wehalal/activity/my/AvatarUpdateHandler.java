/*
 * Reacts to the outcome of an avatar upload on the handler's thread. What 1 shows a success toast
 * and reloads the current member's profile, what 2 shows a failure toast, and any other value is
 * ignored.
 */
package com.elvomex.wehalal.activity.my;

import android.os.Handler;
import android.os.Message;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.utils.ToastUtils2;

class AvatarUpdateHandler extends Handler {

	final MyPepopleCenterUpdateActivity activity;
	
	AvatarUpdateHandler(MyPepopleCenterUpdateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// success update
			ToastUtils2.showToastGlobal("修改头像成功");
			activity.loadUserInfo(MuslimHomeApplication.getMemberNo());
			break;
		case 2:
			ToastUtils2.showToastGlobal("修改头像失败");
			break;
		default:
			break;
		}
	}
	
}
