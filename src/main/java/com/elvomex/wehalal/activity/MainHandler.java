/*
 * Clears the activity's exitPending flag whenever any message arrives, whatever the message holds.
 */
package com.elvomex.wehalal.activity;

import android.os.Handler;
import android.os.Message;

class MainHandler extends Handler {
		final MainActivity activity;

	    MainHandler (MainActivity activity)
	    {
	    	this.activity=activity;
	    }
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			activity.exitPending = false;
		}
	}
