/*
 * Each start creates a fresh thread for the work step. If the before step throws, no thread
 * starts; if the work step throws, the after step is never posted.
 */
package com.teltetra.common.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 执行一个 OnThreadTask：beforeThreadRun 在调用线程执行，onThreadRun 在新线程执行，
 * 之后 onAfterUIRun 在主线程执行。
 */
public class ThreadTask {

	public void start(final OnThreadTask task) {
		// The handler is bound to the main looper, so start may be called from any thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		task.beforeThreadRun();
		new Thread() {
			@Override
			public void run() {
				task.onThreadRun();
				handler.post(new Runnable() {
					@Override
					public void run() {
						task.onAfterUIRun();
					}
				});
			}
		}.start();
	}

	public static abstract class OnThreadTask {

		/** 启动前，在调用 start 的线程执行 */
		public abstract void beforeThreadRun();

		/** 在后台线程执行 */
		public abstract void onThreadRun();

		/** 后台执行完后，在主线程执行 */
		public abstract void onAfterUIRun();
	}
}
