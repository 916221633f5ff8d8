/*
 * Calls activity.uploadPictures with the given list and text on this separate thread once start()
 * is called; calling run() directly would upload on the caller's thread instead.
 */
package com.elvomex.wehalal.activity.circle;

import android.util.Log;

import java.util.ArrayList;

class PostUploadThread extends Thread {

	final HairPostsActivity activity;
	private final ArrayList list;
	private final String text;
	
	PostUploadThread(HairPostsActivity activity, ArrayList list, String text) {
		this.activity = activity;
		this.list = list;
		this.text = text;
	}
	
	@Override
	public void run() {
		Log.i("TAG", "runnable run");
		activity.uploadPictures(list, text);
	}
	
}
