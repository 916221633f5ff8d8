/*
 * Handles the alarm dialog's confirm button by stopping the ringtone, resetting the player to idle
 * and closing the alarm activity.
 */
package com.elvomex.wehalal.utils;

import android.content.DialogInterface;

class AlarmDismissListener implements DialogInterface.OnClickListener {
	final AlarmWhen alarm;

	AlarmDismissListener(AlarmWhen alarm) {
		this.alarm = alarm;
	}

	public void onClick(DialogInterface dialog, int which) {
		alarm.player.stop();
		alarm.player.reset();
		alarm.finish();

	}
}
