package com.mob.tools.bitmap;

import java.io.FilterInputStream;
import java.io.InputStream;

/** Stand-in for MobTools' StreamWrapper: the reply's stream, passed on to the decoder. */
class StreamWrapper extends FilterInputStream {

	StreamWrapper(InputStream in) {
		super(in);
	}
}
