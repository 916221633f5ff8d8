package com.mob.tools.http;

import java.io.FileNotFoundException;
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
	
	/**
	 * Returns this so several parts can be chained.
	 */
	public MultiStreamBody add(StreamBody body){
		bodies.add(body);
		return this;
	}

	@Override
	protected InputStream openStream() throws FileNotFoundException, UnsupportedEncodingException {
		InputStream fis;
		// Every part's stream is opened up front and read back to back in the order added.
		ChainedInputStream cin = new ChainedInputStream();
		for(Iterator i = bodies.iterator(); i.hasNext(); ){
			StreamBody body = (StreamBody)i.next();
			fis = body.openStream();
			cin.add(fis);
		}
		return cin;
	}

	@Override
	protected long contentLength() throws UnsupportedEncodingException {
        // Sum of all parts, e.g. 100 + 250 = 350. It must match what openStream yields, since
        // StreamBody uses it as the entity length.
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
