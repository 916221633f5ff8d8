package com.welmedor.utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.welmedor.framework.exp.JException;

/**
 * Posts a request text to a URL and returns the reply text, both in the given encoding. A
 * connection that can't be made or read ends in JException CONNECT_FAILED, the code that the
 * app's callbacks test for a failed connection.
 */
public class NetUtil {

	public static final int CONNECT_FAILED = -1231234;

	public static String getNetResponse(String url, String body, String encoding) {
		return getNetResponse(url, body, encoding, 0, 0);
	}

	/**
	 * @param connectTimeout milliseconds to wait for the connection, 0 for no limit
	 * @param readTimeout milliseconds to wait for the reply, 0 for no limit
	 */
	public static String getNetResponse(String url, String body, String encoding, int connectTimeout,
			int readTimeout) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(connectTimeout);
			conn.setReadTimeout(readTimeout);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/plain; charset=" + encoding);
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes(encoding));
			out.close();
			InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; in != null && (n = in.read(b)) != -1;)
				buf.write(b, 0, n);
			if (conn.getResponseCode() >= 400)
				throw new JException(-conn.getResponseCode(), "服务器返回错误" + conn.getResponseCode());
			return buf.toString(encoding);
		} catch (IOException e) {
			throw new JException(CONNECT_FAILED, "网络连接异常", e);
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
