package com.milevio.agent;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK's agent: every call is accepted and logged, nothing is sent.
 */
public class AnalyticsAgent {

	private static final String TAG = "AnalyticsAgent";

	public static void onResume(Context context) {
		Log.i(TAG, "resume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause " + context.getClass().getSimpleName());
	}

	public static void onPageStart(String page) {
		Log.i(TAG, "page start " + page);
	}

	public static void onPageEnd(String page) {
		Log.i(TAG, "page end " + page);
	}
}
