/*
 * Receives the share SDK's callbacks and forwards them to the activity's messageHandler, using 1
 * for success and 2 for failure, so the toasts and the share record run in NameDetailsHandler.
 * Cancel only logs and sends nothing, so it gives no toast and no record.
 */
package com.elvomex.wehalal.activity.muslim;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class NameDetailsShareListener implements PlatformActionListener {

	final NameDetailsActivity activity;
	public NameDetailsShareListener(NameDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onComplete(Platform platform, int action, HashMap result) {
		Log.e("", "--------------------分享成功---------------"
				+ platform.getName());
		activity.messageHandler.sendEmptyMessage(1);
	}

	@Override
	public void onError(Platform platform, int action, Throwable throwable) {
		activity.messageHandler.sendEmptyMessage(2);
		throwable.printStackTrace();
		Log.e("", "--------------分享失败--------------"
				+ platform.getName());
	}

	@Override
	public void onCancel(Platform platform, int action) {
		Log.e("", "-----------取消分享--------------" + platform.getName());
	}

}
