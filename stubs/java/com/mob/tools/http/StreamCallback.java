package com.mob.tools.http;

import java.io.InputStream;

/** Stand-in for MobTools' StreamCallback: receives the body of a reply. */
public interface StreamCallback {

	void onStreamReady(InputStream is);
}
