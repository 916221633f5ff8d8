package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for ShareSDK's entry point: setup calls are accepted and logged; nothing leaves the
 * machine. The platforms answer from the settings file read by PlatformDb.
 */
public class ShareSDK {

	public static void initSDK(Context context) {
		Log.i("ShareSDK", "initSDK " + context.getClass().getSimpleName());
	}

	public static void removeCookieOnAuthorize(boolean remove) {
		Log.i("ShareSDK", "removeCookieOnAuthorize " + remove);
	}
}
