/*
 * Closes the BaseActivity passed to its constructor when it receives an intent with the action
 * "activity_finish"; it ignores every other action.
 */
package com.elvomex.wehalal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FinishReceiver extends BroadcastReceiver {

	final BaseActivity activity;
	
	public FinishReceiver(BaseActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("activity_finish")) {
			activity.finish();
		}
	}

}
