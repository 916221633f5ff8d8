/*
 * Drives the resend-code countdown. Each message 0 shows pendingAction on the send-code button,
 * reposts itself after 1000 ms through the activity's uiHandler, then decrements the count. At
 * zero it re-enables the button with resend text.
 */
package com.elvomex.wehalal.activity;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
		final RegisterActivity activity;

	   CountdownHandler (RegisterActivity activity)
	    {
	    	this.activity=activity;
	    }
		@Override
		public void handleMessage(Message message) {
			switch (message.what) {
			case 0: {
				if (activity.pendingAction > 0) {
					activity.sendCodeButton.setText(String.valueOf(activity.pendingAction));
					// Example: from 60 the button shows 60, 59 … 1. The next tick then sees 0 and
					// restores the button.
					activity.uiHandler.sendEmptyMessageDelayed(0,1000);
					
					(activity.pendingAction)--;
				} else {
					activity.sendCodeButton.setEnabled(true);
					activity.sendCodeButton.setText("重发验证码");
				}
				break;
			}
			}
		};
	}
