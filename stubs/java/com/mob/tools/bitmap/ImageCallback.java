package com.mob.tools.bitmap;

import android.graphics.Bitmap;

/** Stand-in for MobTools' ImageCallback: receives the picture loaded for a URL. */
public interface ImageCallback {

	void onImageGot(String url, Bitmap bitmap);
}
