/*
 * Receives the downloaded image stream and decodes it at full size. It writes the bitmap to the
 * disk cache file, stores it in the shared memory cache and hands it to the waiting task.
 */
package com.mob.tools.bitmap;

import android.graphics.Bitmap;

import com.mob.tools.http.StreamCallback;
import com.mob.tools.utils.BitmapHelper;

import java.io.File;
import java.io.InputStream;

/**异步加载图片**/
class BitmapLoadCallback implements StreamCallback {
	final File file;
	final boolean png;
	final BitmapLoaderThread loader;
	final ImageTask task;
	BitmapLoadCallback(BitmapLoaderThread loader, File file, boolean png, ImageTask task) {
		this.loader = loader;
		this.file = file;
		this.png = png;
		this.task = task;
	}
	
	@Override
	public void onStreamReady(InputStream input) {
		Bitmap bitmap = BitmapHelper.decodeStream(new StreamWrapper(input), 1);
		if (bitmap != null && !bitmap.isRecycled()) {
			loader.saveBitmap(bitmap, file, png);
			if (bitmap != null) {
				loader.processor.memoryCache.put(task.url, bitmap);
				task.deliver(bitmap);
			}

			// The loader's current task is cleared on both branches, so a failed decode does not
			// leave it marked busy.
			loader.current = null;
		} else {
			loader.current = null;
		}
	}
}
