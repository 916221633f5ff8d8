/*
 * Finishes the alarm activity once the ringtone has played to its end; startAlarm sets it as the
 * player's completion listener.
 */
package com.elvomex.wehalal.utils;

import android.media.MediaPlayer;

class AlarmCompletionListener implements MediaPlayer.OnCompletionListener {
	final AlarmWhen alarm;

	AlarmCompletionListener(AlarmWhen alarm) {
		this.alarm = alarm;
	}

	public void onCompletion(MediaPlayer mp) {
		alarm.finish();
	}
}
