/*
 * Turns an alarm broadcast into a launch of the AlarmWhen activity, passing on the integer
 * requestCode that picks the greeting it shows.
 */
package com.elvomex.wehalal.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class AlarmReceiver extends BroadcastReceiver {

	

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent must carry extras, because a null bundle makes getInt throw; a missing key
		// reads as 0.
		Bundle bundle = intent.getExtras();
		int mRequestCode = bundle.getInt("requestCode");
		Intent notifyIntent = new Intent(context, AlarmWhen.class);
		//启动这个activity的标记
		String STR_CALLER = "";
		Bundle extras = new Bundle();
		extras.putInt("requestCode", mRequestCode);
		extras.putString("STR_CALLER", STR_CALLER);
		notifyIntent.putExtras(extras);
		// A receiver's context is not an activity, so the launch has to start a new task.
		notifyIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(notifyIntent);
	}

}
