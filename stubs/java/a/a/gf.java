package a.a;

import org.json.JSONObject;

/**
 * Stand-in for the analytics SDK's request (obfuscated a.a.gf): a JSON body, a(), sent to the
 * URL that b() names (d, set with a(String)).
 */
public abstract class gf {

	protected String d;

	public gf(String url) {
		d = url;
	}

	public void a(String url) {
		d = url;
	}

	public abstract JSONObject a();

	public abstract String b();
}
