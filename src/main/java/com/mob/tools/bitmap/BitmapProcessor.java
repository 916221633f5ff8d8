/*
 * Process-wide image loader built around one instance. prepare creates it with its cache directory
 * and memory cache, submit queues a URL with its callback, and start launches the three worker
 * threads once. prepare must run before submit, start or getBitmap, which otherwise throw. The
 * workers share the two task vectors and the memory cache.
 */
package com.mob.tools.bitmap;

import android.content.Context;
import android.graphics.Bitmap;

import com.mob.tools.utils.R;

import java.io.File;
import java.util.Vector;
import java.util.WeakHashMap;

public class BitmapProcessor {
	Vector taskQueue;
	Vector loadQueue;
	BitmapLoaderThread[] threads;
	boolean running;
	File cacheDir;
	private CacheTrimmer trimmer;
	/**
	 * URL-keyed bitmap cache with each access synchronized because all workers use it. Being a
	 * WeakHashMap, an entry can vanish once nothing else references its key string.
	 */
	WeakHashMap memoryCache;

	private static BitmapProcessor instance;

	private BitmapProcessor(Context context) {
		taskQueue = new Vector();
		loadQueue = new Vector();
		threads = new BitmapLoaderThread[3];
		memoryCache = new WeakHashMap() {
			public synchronized Object get(Object key) {
				return super.get(key);
			}

			public synchronized Object put(Object key, Object value) {
				return super.put(key, value);
			}

			public synchronized Object remove(Object key) {
				return super.remove(key);
			}

			public synchronized boolean containsKey(Object key) {
				return super.containsKey(key);
			}

			public synchronized int size() {
				return super.size();
			}

			public synchronized void clear() {
				super.clear();
			}
		};
		cacheDir = new File(R.getImageCachePath(context));
		trimmer = new CacheTrimmer(this);
	}

	public static Bitmap getBitmap(String url) {
		if (instance == null) {
			throw new RuntimeException("Call BitmapProcessor.prepare(String) before start");
		}

		return (Bitmap) instance.memoryCache.get(url);
	}

	public static synchronized void start() {
		if (instance == null) {
			throw new RuntimeException("Call BitmapProcessor.prepare(String) before start");
		}

		// The first start fills threads: the first worker serves cache hits, the others download.
		boolean first = !instance.running;
		// Set before the threads start so their run loops do not exit immediately.
		instance.running = true;
		for (int i = 0; first && i < instance.threads.length; i++) {
			instance.threads[i] = new BitmapLoaderThread(instance);
			instance.threads[i].diskMode = i == 0;
			instance.threads[i].start();
		}
	}

	public static synchronized void prepare(Context context) {
		if (instance == null) {
			instance = new BitmapProcessor(context.getApplicationContext());
		}
	}

	public static void submit(String url, ImageCallback callback) {
		if (instance == null) {
			throw new RuntimeException("Call BitmapProcessor.prepare(String) before start");
		}

		// A null URL is ignored and does not start the workers.
		if (url == null) {
			return;
		} else {
			ImageTask tsk = new ImageTask();
			tsk.url = url;
			tsk.callback = callback;
			instance.taskQueue.add(tsk);
			// Trimming drops the oldest entries: adding the 51st task removes 11, leaving the
			// newest 40.
			if (instance.taskQueue.size() > 50) {
				while (instance.taskQueue.size() > 40) {
					instance.taskQueue.remove(0);
				}
			}
		}
		// Only the first start creates threads, so calling this on every submit just re-sets the
		// running flag.
		start();

	}

}
