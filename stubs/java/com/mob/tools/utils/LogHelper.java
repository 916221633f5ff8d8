package com.mob.tools.utils;

import android.util.Log;

/** Stand-in for MobTools' LogHelper: errors go to the Android log. */
public class LogHelper {

	public static void logError(Throwable t) {
		Log.e("MobTools", "error", t);
	}
}
