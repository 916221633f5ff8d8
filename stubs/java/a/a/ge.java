package a.a;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

import android.util.Log;

/**
 * Stand-in for the analytics SDK's client (obfuscated a.a.ge): posts a request's JSON body to its
 * URL and reads the JSON reply into the asked class (built from the reply's JSONObject).
 */
public abstract class ge {

	public abstract boolean a();

	/** The reply as an instance of type, or null when there is none (no server, not JSON). */
	public Object a(gf request, Class<?> type) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(request.b()).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(request.a().toString().getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != 200)
				return null;
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) != -1;)
				buf.write(b, 0, n);
			in.close();
			JSONObject reply = new JSONObject(buf.toString("UTF-8"));
			return type.getConstructor(JSONObject.class).newInstance(reply);
		} catch (Exception e) {
			Log.w("MobclickAgent", "request " + request.b() + ": " + e);
			return null;
		} finally {
			if (conn != null)
				conn.disconnect();
		}
	}
}
