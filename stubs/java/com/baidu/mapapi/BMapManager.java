/*
 * Stand-in for the Baidu map SDK (2.x): the engine handle that MapView and MKSearch are given. The
 * stand-in has no engine to start, so it only keeps its listener.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	private MKGeneralListener listener;

	public BMapManager(Context context) {
	}

	public void init(MKGeneralListener listener) {
		this.listener = listener;
	}

	public void start() {
	}

	public void stop() {
	}

	public void destroy() {
	}
}
