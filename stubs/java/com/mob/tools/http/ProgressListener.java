package com.mob.tools.http;

/** Stand-in for MobTools' ProgressListener: told the bytes sent so far. */
public interface ProgressListener {

	void onProgress(long bytes);
}
