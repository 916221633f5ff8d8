package com.mob.tools.utils;

import java.io.File;

import android.content.Context;

/** Stand-in for MobTools' resource helper: the folder where loaded pictures are kept. */
public class R {

	public static String getImageCachePath(Context context) {
		return new File(context.getCacheDir(), "images").getPath();
	}
}
