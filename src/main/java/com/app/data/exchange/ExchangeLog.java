package com.app.data.exchange;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.welmedor.utility.DateUtil;

/**
 * The exchange's log: messages go to the Android log in debug mode; with logData each exchange
 * is appended to logDataFile.
 */
public class ExchangeLog {

	public static boolean logData = false;

	public static String logDataFile = null;

	public static void log(String msg) {
		if (ExchangeConfig.isDebugMode())
			Log.d("ExchangeEngine", msg);
	}

	public static void logExchange(ExchangeRequest request, ExchangeResponse response) {
		if (!logData || logDataFile == null)
			return;
		try (FileWriter out = new FileWriter(logDataFile, true)) {
			out.write(DateUtil.getCurrentDateTime() + " " + request.sService + " " + request.oForm.toJson()
					+ " => " + response.iCode + " " + response.sMsg + " " + response.oForm.toJson() + "\n");
		} catch (IOException e) {
			Log.e("ExchangeEngine", "exchange log", e);
		}
	}

	/** Copies the asset of the database file's name to file (LOCAL mode's first start). */
	public static void copyDatabase(File file, Context context) {
		copyAsset(file.getName(), file, context);
	}

	/** Copies the asset license.xml to file. */
	public static void copyLicense(File file, Context context) {
		copyAsset("license.xml", file, context);
	}

	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi == null ? null : wifi.getConnectionInfo().getMacAddress();
	}

	private static void copyAsset(String name, File file, Context context) {
		file.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) != -1;)
				out.write(b, 0, n);
		} catch (IOException e) {
			log("copy " + name + ": " + e);
		}
	}
}
