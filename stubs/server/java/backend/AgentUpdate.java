package backend;

import java.io.IOException;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.welmedor.framework.vo.Row;

/**
 * Stand-in for the analytics SDK's update server (POST /wehalal/update): the SDK posts the app's
 * version_code as JSON; a lower one than the "app" table's version is offered that version.
 */
public class AgentUpdate implements HttpHandler {

	private final Store store;

	public AgentUpdate(Store store) {
		this.store = store;
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		JsonObject ask = JsonParser.parseString(new String(Backend.readAll(ex.getRequestBody()), "UTF-8")).getAsJsonObject();
		JsonObject answer = new JsonObject();
		synchronized (store) {
			Row app = store.settings("app");
			boolean newer = ask.has("version_code")
					&& ask.get("version_code").getAsInt() < Integer.parseInt(app.getString("version"));
			answer.addProperty("update", newer ? "Yes" : "No");
			if (newer) {
				answer.addProperty("version", app.getString("version"));
				answer.addProperty("update_log", "发现新版本" + app.getString("version"));
				answer.addProperty("path", Store.url(app.getString("apk")));
			}
		}
		Backend.send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes("UTF-8"));
	}
}
