/*
 * Timer job that makes the chat activity load letters by time on each run, which happens on the
 * timer's own thread.
 */
package com.elvomex.wehalal.activity.my;

import java.util.TimerTask;

class ChatRefreshTask extends TimerTask {

	final ChatActivity activity;
	
	ChatRefreshTask (ChatActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.loadLettersByTime();
	}
	
}
