/*
 * Receives share outcomes and forwards success and failure to the activity's handler as messages 1
 * and 2. Each outcome is logged with the platform name.
 */
package com.elvomex.wehalal.activity.muslim;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class ShareActionListener implements PlatformActionListener {
	public ShareActionListener(FootDetailsActivity activity)
	{
		this.activity = activity;
	}

	final FootDetailsActivity activity;
	/**
	 * A cancel only logs. No message is sent, so the user sees nothing.
	 */
	public void onCancel(Platform arg0, int arg1) {
		Log.e("", "-----------取消分享--------------" + arg0.getName());
	}

	public void onComplete(Platform arg0, int arg1,
			HashMap<String, Object> arg2) {
		Log.e("", "--------------------分享成功---------------" + arg0.getName());
		this.activity.handler.sendEmptyMessage(1);
	}

	public void onError(Platform arg0, int arg1, Throwable error) {
		error.printStackTrace();
		this.activity.handler.sendEmptyMessage(2);
		Log.e("", "--------------分享失败--------------" + arg0.getName());
	}

}
