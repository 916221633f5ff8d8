/*
 * Drives the countdown refresh: each message 3 updates the owner's countdown and, while
 * owner.running is true, posts another message 3 a minute later, forming a loop that onDestroy
 * stops.
 */
package com.elvomex.wehalal.activity.muslim;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

	/**刷新控制的类*/
	final PrayerTimeFragment owner;

	RefreshHandler(PrayerTimeFragment prayerTimeFragment) {
		super();
		owner = prayerTimeFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:// 倒计时发送发送更新UI消息
			if(owner.running){
				owner.updateCountdown();
				Message message = new Message();
				message.what = 3;
				owner.refreshHandler.sendMessageDelayed(message, 1000 * 60);
			}
			break;
		}
		super.handleMessage(msg);
	}
}
