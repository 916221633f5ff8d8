/*
 * Worker thread that pulls image tasks from the processor's shared queues and resolves each one
 * from the memory cache, the disk cache or the network. A thread in disk mode takes the newest
 * submitted task, serves memory and disk hits itself, and moves misses to the load queue. The
 * other threads drain the load queue first, oldest first, and otherwise take the newest submitted
 * task. Downloads go through HttpClient with a BitmapLoadCallback that saves, caches and delivers
 * the bitmap. The loop runs until the processor's running flag turns false.
 */
package com.mob.tools.bitmap;

import android.graphics.Bitmap;

import com.mob.tools.http.HttpClient;
import com.mob.tools.utils.BitmapHelper;
import com.mob.tools.utils.DataUtils;
import com.mob.tools.utils.LogHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class BitmapLoaderThread extends Thread {
	BitmapProcessor processor;
	boolean diskMode;
	/**
	 * Timestamp of the last pass through a process method, updated whether or not work was found.
	 */
	long lastActive;
	ImageTask current;

	public BitmapLoaderThread(BitmapProcessor processor) {
		this.processor = processor;
		lastActive = System.currentTimeMillis();
	}

	private void processDiskTask() throws IOException, InterruptedException {
		ImageTask task = null;
		if (processor.taskQueue.size() > 0) {
			// Taking from the end makes the most recently submitted URL the first to be served.
			task = (ImageTask) processor.taskQueue.remove(processor.taskQueue.size() - 1);
		}

		if (task != null) {
			Bitmap bitmap = (Bitmap) processor.memoryCache.get(task.url);
			if (bitmap != null) {
				current = task;
				current.loader = this;
				task.deliver(bitmap);
				lastActive = System.currentTimeMillis();
			} else {
				File diskCache = new File(processor.cacheDir, DataUtils.toFileName(task.url));
				if (diskCache.exists()) {
					loadImage(task);
					lastActive = System.currentTimeMillis();
				} else {
					// When more than 40 downloads are waiting, all pending submissions are dropped
					// and the oldest download is discarded before this one is queued.
					if (processor.loadQueue.size() > 40) {
						while (processor.taskQueue.size() > 0) {
							processor.taskQueue.remove(0);
						}
						processor.loadQueue.remove(0);
					}
					processor.loadQueue.add(task);
					lastActive = System.currentTimeMillis();
				}
			}
		} else {
			lastActive = System.currentTimeMillis();
			// Idle back-off so an empty queue does not spin the thread.
			Thread.sleep(30);
		}
	}

	final void saveBitmap(Bitmap bmp, File file, boolean png) {
		FileOutputStream fos = null;
		try {
			// An existing file is replaced. On any failure the partial file is removed so a
			// truncated image is not later read as a cache hit.
			if (file.exists()) {
				file.delete();
			}
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			file.createNewFile();
			Bitmap.CompressFormat fmt = (png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG);
			fos = new FileOutputStream(file);
			bmp.compress(fmt, 100, fos);
			fos.flush();
			fos.close();
		} catch (Throwable e) {
			if (fos != null) {
				try {
					fos.close();
				} catch (Throwable t) {
				}
			}
			if(file.exists()){
				file.delete();
			}
		}
	}

	private void loadImage(ImageTask task) throws IOException {
		current = task;
		current.loader = this;

		// This only chooses the format for the saved copy. A URL ending in .GIF lowercases to gif
		// and is saved as PNG; anything not ending in png or gif is saved as JPEG.
		final boolean png = task.url.toLowerCase().endsWith("png")
				|| task.url.toLowerCase().endsWith("gif");
		Bitmap bitmap = null;
		File file = new File(processor.cacheDir, DataUtils.toFileName(task.url));
		if (file.exists()) {
			bitmap = BitmapHelper.decodeFile(file.getAbsolutePath());
			if (bitmap != null) {
				processor.memoryCache.put(task.url, bitmap);
				task.deliver(bitmap);
			}
			current = null;
			return;
		} else {
			HttpClient http = new HttpClient();
			
			http.rawGet(task.url,new BitmapLoadCallback(this, file, png, task));
		}

		// In the download branch bitmap is still null here, so caching and delivery happen in the
		// callback.
		if (bitmap != null) {
			processor.memoryCache.put(task.url, bitmap);
			task.deliver(bitmap);
		}

		current = null;
	}

	private void processLoadTask() throws IOException, InterruptedException {
		ImageTask task = null;
		if (processor.loadQueue.size() > 0) {
			task = (ImageTask) processor.loadQueue.remove(0);
		}
		if (task == null && processor.taskQueue.size() > 0) {
			task = (ImageTask) processor.taskQueue.remove(processor.taskQueue.size() - 1);
		}

		if (task != null) {
			Bitmap bitmap = (Bitmap) processor.memoryCache.get(task.url);
			if (bitmap != null) {
				current = task;
				current.loader = this;
				task.deliver(bitmap);
			} else {
				loadImage(task);
			}

			lastActive = System.currentTimeMillis();
		} else {
			lastActive = System.currentTimeMillis();
			Thread.sleep(30);
		}
	}

	@Override
	public void interrupt() {
		try {
			super.interrupt();
		} catch (Throwable e) {

		}
	}

	@Override
	public void run() {
		while (processor.running) {
			try {
				if (diskMode) {
					processDiskTask();
				} else {
					processLoadTask();
				}
			} catch (Throwable e) {
				LogHelper.logError(e);
			}
		}
	}
	
}
