/*
 * Runs on the Timer thread every minute and posts message 2 to the owner's timeHandler, so the
 * clock redraw happens on that handler's thread.
 */
package com.elvomex.wehalal.activity.muslim;

import android.os.Message;

import java.util.TimerTask;

class TimeTickTask extends TimerTask {

	/**延迟计时器*/
	final TimeHandler owner;

	TimeTickTask(TimeHandler timeHandler) {
		super();
		owner = timeHandler;
	}

	@Override
	public void run() {
		/**
		 * 延迟任务完成发送更新UI消息
		 */
		Message msg = new Message();
		msg.what = 2;
		owner.owner.timeHandler.sendMessage(msg);
	}

}
