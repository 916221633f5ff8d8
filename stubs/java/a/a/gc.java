package a.a;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/** Stand-in for the analytics SDK's device helper (obfuscated a.a.gc): device id and MAC. */
public class gc {

	/** The device's id (Android's ANDROID_ID). */
	public static String j(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/** The MAC address of the device's wifi, or null. */
	public static String n(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi == null || wifi.getConnectionInfo() == null ? null : wifi.getConnectionInfo().getMacAddress();
	}
}
