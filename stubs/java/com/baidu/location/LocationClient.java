/*
 * Stand-in for the Baidu location SDK (2.x): start() delivers a fix to the registered listeners on the main
 * thread, once, or every scanSpan ms until stop() when the option sets a scanSpan. The fix is read at each
 * delivery from the settings file named by the system property "baidu.location" (default
 * stubs/location.properties, relative to the working directory).
 */
package com.baidu.location;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable delivery = new Runnable() {
		public void run() {
			BDLocation location = new BDLocation(readSettings());
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
				listener.onReceiveLocation(location);
			}
			if (option.scanSpan <= 0) {
				started = false;
			} else if (started) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(delivery);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(delivery);
	}

	static Properties readSettings() {
		Properties settings = new Properties();
		try {
			Reader in = new InputStreamReader(new FileInputStream(
					System.getProperty("baidu.location", "stubs/location.properties")), "UTF-8");
			try {
				settings.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
		return settings;
	}
}
