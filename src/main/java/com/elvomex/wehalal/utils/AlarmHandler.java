/*
 * Receives the delayed message 1 that AlarmWhen posts 50 seconds after the alarm starts, then
 * stops and resets the player, logs and closes the activity.
 */
package com.elvomex.wehalal.utils;

import android.os.Handler;
import android.os.Message;

import android.util.Log;

class AlarmHandler extends Handler {
	final AlarmWhen alarm;

	AlarmHandler(AlarmWhen alarm) {
		this.alarm = alarm;
	}

	public void handleMessage(Message msg) {
		// Only what == 1 does anything here; other codes go straight to the base handler.
		switch (msg.what) {
		case 1:
			alarm.player.stop();
			alarm.player.reset();
			Log.e("AlarmWhen",alarm.greeting+"闹钟响了!!!");
			alarm.finish();
			alarm.finish();
			break;
		}
		super.handleMessage(msg);
	}
}
