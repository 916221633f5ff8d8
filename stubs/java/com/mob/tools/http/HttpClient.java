// Stand-in for MobTools' HttpClient (see the class comment).
package com.mob.tools.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.URI;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.impl.DefaultBHttpClientConnection;
import org.apache.http.message.BasicHttpRequest;
import org.apache.http.protocol.HttpCoreContext;
import org.apache.http.protocol.HttpProcessor;
import org.apache.http.protocol.HttpProcessorBuilder;
import org.apache.http.protocol.HttpRequestExecutor;
import org.apache.http.protocol.RequestConnControl;
import org.apache.http.protocol.RequestContent;
import org.apache.http.protocol.RequestTargetHost;

/**
 * Stand-in for MobTools' HttpClient: fetches a URL (plain http) over httpcore's blocking client
 * connection and hands the reply's body to the callback.
 */
public class HttpClient {

	public void rawGet(String url, StreamCallback callback) throws IOException {
		URI uri = URI.create(url);
		HttpHost host = new HttpHost(uri.getHost(), uri.getPort() == -1 ? 80 : uri.getPort());
		DefaultBHttpClientConnection conn = new DefaultBHttpClientConnection(8 * 1024);
		try {
			conn.bind(new Socket(host.getHostName(), host.getPort()));
			BasicHttpRequest request = new BasicHttpRequest("GET", uri.getRawPath()
					+ (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
			HttpProcessor processor = HttpProcessorBuilder.create().add(new RequestContent())
					.add(new RequestTargetHost()).add(new RequestConnControl()).build();
			HttpRequestExecutor executor = new HttpRequestExecutor();
			HttpCoreContext context = HttpCoreContext.create();
			context.setTargetHost(host);
			executor.preProcess(request, processor, context);
			HttpResponse response = executor.execute(request, conn, context);
			executor.postProcess(response, processor, context);
			int status = response.getStatusLine().getStatusCode();
			// Any status but 200, or a reply without a body, ends in IOException before the
			// callback runs; the body is closed once the callback returns, so the callback must
			// read it all first.
			if (status != 200 || response.getEntity() == null)
				throw new IOException("HTTP " + status + " " + url);
			InputStream in = response.getEntity().getContent();
			try {
				callback.onStreamReady(in);
			} finally {
				in.close();
			}
		} catch (org.apache.http.HttpException e) {
			throw new IOException(e);
		} finally {
			conn.close();
		}
	}
}
