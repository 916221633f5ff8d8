/*
 * Posts StreamBody contents to the backend with a plain httpcore client connection, then hands the
 * reply to MapResponseHandler, which fills a map with the status and the body text. The test
 * checks a multi-part body sent from an offset, the progress the body reports, and a 404 with a
 * JSON error body.
 */
package com.mob.tools.http;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.impl.DefaultBHttpClientConnection;
import org.apache.http.message.BasicHttpEntityEnclosingRequest;
import org.apache.http.protocol.HttpCoreContext;
import org.apache.http.protocol.HttpProcessor;
import org.apache.http.protocol.HttpProcessorBuilder;
import org.apache.http.protocol.HttpRequestExecutor;
import org.apache.http.protocol.RequestConnControl;
import org.apache.http.protocol.RequestContent;
import org.apache.http.protocol.RequestTargetHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welmedor.framework.vo.GSon;

/**
 * MobTools' bodies posted through httpcore to the backend stand-in, and its reply handler (run
 * by Robolectric, in the JVM's one sandbox where the stand-in runs).
 */
@RunWith(RobolectricTestRunner.class)
public class MapResponseHandlerTest {

	/**
	 * Its contentLength is the UTF-8 byte count, not the character count, so it matches what
	 * openStream yields.
	 */
	static class Text extends StreamBody {
		final byte[] bytes;

		Text(String text) {
			bytes = text.getBytes(StandardCharsets.UTF_8);
		}

		@Override
		protected InputStream openStream() {
			return new ByteArrayInputStream(bytes);
		}

		@Override
		protected long contentLength() {
			return bytes.length;
		}
	}

	private HashMap post(String path, StreamBody body) throws Exception {
		// Binding a socket opened by hand gives one connection per post, and it is closed once the
		// handler has read the reply.
		DefaultBHttpClientConnection conn = new DefaultBHttpClientConnection(8 * 1024);
		conn.bind(new Socket("localhost", Backend.PORT));
		BasicHttpEntityEnclosingRequest request = new BasicHttpEntityEnclosingRequest("POST", path);
		request.setEntity(body.toEntity());
		// These interceptors add the Content-Length or chunked header, the Host header and the
		// Connection header, and preProcess must run them before execute sends the request.
		HttpProcessor processor = HttpProcessorBuilder.create().add(new RequestContent()).add(new RequestTargetHost())
				.add(new RequestConnControl()).build();
		HttpRequestExecutor executor = new HttpRequestExecutor();
		HttpCoreContext context = HttpCoreContext.create();
		context.setTargetHost(new HttpHost("localhost", Backend.PORT));
		executor.preProcess(request, processor, context);
		HttpResponse response = executor.execute(request, conn, context);
		HashMap result = new HashMap();
		// The handler stores the reply under "status" and "resp", which the test reads back.
		new MapResponseHandler(new HttpClient(), result).handleResponse(response);
		conn.close();
		return result;
	}

	@Test
	public void postsPartsAndReadsTheReply() throws Exception {
		Backend.start();
		MultiStreamBody body = new MultiStreamBody().add(new Text("sent before: skipped"))
				.add(new Text("{\"SERVICE\":\"upgrade\",\"SERVICE_TYPE\":\"0\",")).add(new Text("\"ROW:PARAMS\":{}}"));
		// The skipped first part is 20 ASCII characters, so an offset of 20 bytes starts the
		// upload exactly at the JSON parts.
		body.setOffset("sent before: skipped".length());
		final AtomicLong sent = new AtomicLong();
		// The listener receives the running count of bytes sent, and the test keeps the latest
		// value.
		body.setListener(bytes -> sent.set(bytes));
		HashMap reply = post("/wehalal/JsonRequest", body);
		assertEquals(200, reply.get("status"));
		assertEquals("2", GSon.jsonToOVO((String) reply.get("resp")).getString("VERSION"));
		// Only bytes after the offset are counted, so the total is the full length minus 20.
		assertEquals(body.contentLength() - "sent before: skipped".length(), sent.get());

		// A path to a missing file gets 404, with a JSON body that repeats the status and says
		// "not found".
		reply = post("/wehalal/files/none.png", new Text("x"));
		assertEquals(404, reply.get("status"));
		JsonObject error = JsonParser.parseString((String) reply.get("resp")).getAsJsonObject();
		assertEquals("not found", error.get("error").getAsString());
		assertEquals(404, error.get("status").getAsInt());
	}
}
