/*
 * Receives the completion message from the cache-clearing thread and closes the progress dialog on
 * the thread that owns this handler.
 */
package com.elvomex.wehalal.activity.setting;

import android.os.Handler;
import android.os.Message;

import com.elvomex.wehalal.utils.ToastUtils2;

class CacheClearHandler extends Handler {
	final SettingActivity activity;

	CacheClearHandler(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		 if (msg.what == 1) { // 清理缓存成功
			activity.loadingDialog.dismiss();
			// Restores the dialog's loading text, because the clearing flow replaced it with a
			// clearing message.
			activity.loadingDialog.setMessage("正在加载中...");
			ToastUtils2.showToast(activity, "缓存清理成功");
		}
	}
}
