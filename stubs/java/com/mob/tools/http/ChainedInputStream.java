/*
 * Reads added streams in order, closing each at its end; one read never spans two.
 */
package com.mob.tools.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/** Stand-in for MobTools' ChainedInputStream: reads the added streams one after another. */
public class ChainedInputStream extends InputStream {

	private final ArrayList<InputStream> streams = new ArrayList<InputStream>();

	public void add(InputStream is) {
		streams.add(is);
	}

	@Override
	public int read() throws IOException {
		while (!streams.isEmpty()) {
			int b = streams.get(0).read();
			if (b != -1)
				return b;
			streams.remove(0).close();
		}
		return -1;
	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		if (length == 0)
			return 0;
		while (!streams.isEmpty()) {
			int n = streams.get(0).read(buffer, offset, length);
			if (n > 0)
				return n;
			streams.remove(0).close();
		}
		return -1;
	}

	@Override
	public void close() throws IOException {
		while (!streams.isEmpty())
			streams.remove(0).close();
	}
}
