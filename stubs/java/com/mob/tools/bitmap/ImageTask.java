package com.mob.tools.bitmap;

import android.graphics.Bitmap;

/** Stand-in for MobTools' ImageTask: one URL to load and whom to give its picture. */
class ImageTask {

	String url;

	ImageCallback callback;

	BitmapLoaderThread loader;

	void deliver(Bitmap bitmap) {
		if (callback != null)
			callback.onImageGot(url, bitmap);
	}
}
