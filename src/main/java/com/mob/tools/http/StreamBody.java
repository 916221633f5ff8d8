/*
 * Base for upload bodies that turns a subclass's stream and length into an HTTP entity, optionally
 * starting partway in and counting bytes for a progress listener.
 */
package com.mob.tools.http;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

import org.apache.http.entity.InputStreamEntity;

/**StreamBody</p>
 */
public abstract class StreamBody {
	private ProgressListener listener;
	private long offset;

	protected abstract InputStream openStream() throws FileNotFoundException, UnsupportedEncodingException;
	protected abstract long contentLength() throws UnsupportedEncodingException;
	
	public void setOffset(long offset){
		this.offset = offset;
	}
	
	public void setListener(ProgressListener listener) {
		this.listener = listener;
	}
	
	public InputStreamEntity toEntity() throws IOException {
		InputStream in = openStream();
		if(offset > 0){
			long remaining = offset;
			while(remaining > 0){
				long skipped = in.skip(remaining);
				// skip may move zero bytes without reaching the end, so one byte is read to make
				// progress. A read of -1 ends skipping early.
				if(skipped <= 0){
					if(in.read() < 0){
						break;
					}
					skipped = 1;
				}
				remaining -= skipped;
			}
		}
		// The stream is wrapped after skipping, so progress counts only bytes sent. With length
		// 1000 and offset 400 the entity declares 600.
		CountingInputStream cin = new CountingInputStream(in);
		cin.setListener(listener);
		//更新块大小
		long len = contentLength()-offset;
		return new InputStreamEntity(cin, len);
	}
}
