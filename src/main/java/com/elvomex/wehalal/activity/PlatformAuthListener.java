/*
 * Turns ShareSDK authorization callbacks into messages for the login activity's handler. arg1 is 1
 * on completion, 2 on error and 3 on cancel; arg2 carries the action and obj the Platform. Posting
 * a message moves the handling onto the handler's thread.
 */
package com.elvomex.wehalal.activity;

import android.os.Message;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

class PlatformAuthListener implements PlatformActionListener {
		final LoginActivity activity;

	    PlatformAuthListener (LoginActivity activity)
	    {
	    	this.activity=activity;
	    }
		 public void onError(Platform plat, int action, Throwable t)
			{
				Log.e("", "---------授权失败-------"+ plat.getName());
				t.printStackTrace();
				Message msg = new Message();
				msg.arg1 = 2;
				msg.arg2 = action;
				msg.obj = plat;
				activity.handler.sendMessage(msg);
			}
			/**
			 * The result map res is not forwarded, because the handler reads the user data from
			 * the platform itself.
			 */
			public void onComplete(Platform plat, int action, HashMap res)
			{
				Log.e("", "---------授权成功-------" + plat.getName());
				Message msg = new Message();
				msg.arg1 = 1;
				msg.arg2 = action;
				msg.obj = plat;
				activity.handler.sendMessage(msg);
			}
			public void onCancel(Platform plat, int action) {
				Log.e("", "---------取消授权-------" + plat.getName());
				Message msg = new Message();
				msg.arg1 = 3;
				msg.arg2 = action;
				msg.obj = plat;
				activity.handler.sendMessage(msg);
			}
	}
