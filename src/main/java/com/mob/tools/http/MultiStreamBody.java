/*
 * Joins several stream bodies into one upload body, opening their streams in insertion order and
 * chaining them into a single input stream. The reported length is the sum of the parts, so bodies
 * of 100 and 250 bytes give 350.
 */
package com.mob.tools.http;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

/**MultiStreamBody</p>
 * 组合多种输入流
 */
public class MultiStreamBody extends StreamBody {
	private ArrayList bodies;

	public MultiStreamBody(){
		bodies = new ArrayList();
	}
	
	public MultiStreamBody add(StreamBody body){
		bodies.add(body);
		return this;
	}

	@Override
	protected InputStream openStream() throws FileNotFoundException, UnsupportedEncodingException {
		InputStream fis;
		ChainedInputStream cin = new ChainedInputStream();
		ArrayList opened = new ArrayList();
		// Stays false if any part fails to open, so the finally block closes the streams opened so
		// far. On success the chain owns them.
		boolean done = false;
		try {
			for(Iterator i = bodies.iterator(); i.hasNext(); ){
				StreamBody body = (StreamBody)i.next();
				fis = body.openStream();
				opened.add(fis);
				cin.add(fis);
			}
			done = true;
		} finally {
			if (!done) {
				closeAll(opened);
			}
		}
		return cin;
	}

	private static void closeAll(ArrayList streams) {
		for (Iterator i = streams.iterator(); i.hasNext(); ) {
			InputStream in = (InputStream) i.next();
			try {
				if (in != null) {
					in.close();
				}
			} catch (IOException t) {
			}
		}
	}

	@Override
	protected long contentLength() throws UnsupportedEncodingException {
        long len = 0;
		for(Iterator i = bodies.iterator(); i.hasNext(); ){
			StreamBody body = (StreamBody)i.next();
			len += body.contentLength();
		}
		return len;
	}
	
	@Override
	public String toString() {
		StringBuilder b = new StringBuilder();
		for (Iterator i = bodies.iterator(); i.hasNext();) {
			StreamBody body = (StreamBody) i.next();
			b.append(body.toString());
		}
		return b.toString();
	}
}
