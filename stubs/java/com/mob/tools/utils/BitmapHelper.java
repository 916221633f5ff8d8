package com.mob.tools.utils;

import java.io.InputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for MobTools' BitmapHelper (the ShareSDK runtime): decodes pictures with Android's
 * BitmapFactory.
 */
public class BitmapHelper {

	/** The picture the stream holds, read at 1/sampleSize of its size; null if it holds none. */
	public static Bitmap decodeStream(InputStream is, int sampleSize) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inSampleSize = sampleSize;
		return BitmapFactory.decodeStream(is, null, opts);
	}

	public static Bitmap decodeFile(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
