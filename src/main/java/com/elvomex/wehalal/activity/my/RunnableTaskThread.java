/*
 * Background thread that logs once and then has the activity upload the head picture, passing the
 * text given at construction.
 */
package com.elvomex.wehalal.activity.my;

import android.util.Log;

class RunnableTaskThread extends Thread {

	final MyPepopleCenterUpdateActivity activity;
	
	private final String text;
	
	RunnableTaskThread(MyPepopleCenterUpdateActivity activity, String text) {
		this.activity = activity;
		this.text = text;
	}
	
	@Override
	public void run() {
		Log.i("TAG", "runnable run");
		activity.uploadHeadPic(text);
	}
	
}
