/*
 * Updates the owner's clock. Message 1, posted at the next minute boundary, refreshes the display
 * and starts a Timer ticking every 60 s. Message 2, sent by each tick, refreshes it again.
 */
package com.elvomex.wehalal.activity.muslim;

import android.os.Handler;
import android.os.Message;

import java.util.Timer;

class TimeHandler extends Handler {

	/**时间控制的类*/
	final PrayerTimeFragment owner;

	TimeHandler(PrayerTimeFragment prayerTimeFragment) {
		super();
		owner = prayerTimeFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 第一次进入界面的更新UI操作
			owner.updateTimeDisplay();
			/**
			 * 启动计时器
			 */
			owner.timer = new Timer();
			owner.timerTask = new TimeTickTask(this);
			owner.timer.schedule(owner.timerTask, 1000 * 60, 1000 * 60);
			break;
		case 2:// 时间更新的UI操作
			owner.updateTimeDisplay();
			break;
		}
		super.handleMessage(msg);
	}
}
