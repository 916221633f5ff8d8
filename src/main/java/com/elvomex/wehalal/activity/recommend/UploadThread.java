/*
 * Runs activity.uploadPictures on its own thread with the image paths and content text given at
 * construction, after writing one log line.
 */
package com.elvomex.wehalal.activity.recommend;

import android.util.Log;

import java.util.ArrayList;

class UploadThread extends Thread {

	final CommitRecommendActivity activity;

	private final ArrayList imagePaths;

	private final String content;

	UploadThread(CommitRecommendActivity activity, ArrayList imagePaths, String content) {
		this.activity = activity;
		this.imagePaths = imagePaths;
		this.content = content;
	}

	@Override
	public void run() {
		Log.i("TAG", "runnable run");
		activity.uploadPictures(imagePaths, content);
	}
}
