/*
 * Wraps an input stream and reports the running total of bytes read to an optional progress
 * listener after every read that returns data.
 */
package com.mob.tools.http;

import java.io.IOException;
import java.io.InputStream;

/**CountingInputStream</p>
 * 基于InputStream，添加监听器和监听器回调方法。
 */
public class CountingInputStream extends InputStream{
	private InputStream source;
	private ProgressListener listener;
	// Count of data read
	private long count;
	
	public CountingInputStream(InputStream source) {
		super();
		this.source = source;
	}
	
	public void setListener(ProgressListener listener) {
		this.listener = listener;
	}

	@Override
	public int available() throws IOException {
		return source.available();
	}

	@Override
	public void close() throws IOException {
		source.close();
	}

	@Override
	public void mark(int readlimit) {
		source.mark(readlimit);
	}

	@Override
	public boolean markSupported() {
		return source.markSupported();
	}

	@Override
	public int read() throws IOException {
		int ret = source.read();
		// End of stream (-1) is not counted and fires no progress event.
		if (ret >= 0) {
			count ++;
			if (listener != null) {
				listener.onProgress(count);
			}
		}
		return ret;
	}
	
	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		int ret = source.read(buffer, offset, length);
		if (ret > 0) {
			count += ret;
			if (listener != null) {
				listener.onProgress(count);
			}
		}
		return ret;
	}

	@Override
	public synchronized void reset() throws IOException {
		source.reset();
		// The total restarts at zero on reset, even if the source rewinds only to a mark partway
		// through.
		count = 0;
	}

	@Override
	public long skip(long byteCount) throws IOException {
		// Skipped bytes pass through without being counted or reported.
		return source.skip(byteCount);
	}
}
