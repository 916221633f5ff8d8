package a.a;

import android.util.Log;

/** Stand-in for the analytics SDK's log (obfuscated a.a.gd): errors go to the Android log. */
public class gd {

	public static void c(String tag, String msg, Throwable t) {
		Log.e(tag, msg, t);
	}
}
