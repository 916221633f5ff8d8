/*
 * Stand-in for the Baidu map SDK (2.x): reverseGeocode(point) answers onGetAddrResult(info, 0) on the main
 * thread, with info.geoPt the queried point and the address parts read from the same settings file as the
 * location stand-in (system property "baidu.location", default stubs/location.properties). Other searches
 * and options do nothing.
 */
package com.baidu.mapapi.search;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private MKSearchListener listener;

	public void init(BMapManager manager, MKSearchListener listener) {
		this.listener = listener;
	}

	public void reverseGeocode(final GeoPoint point) {
		handler.post(new Runnable() {
			public void run() {
				Properties settings = readSettings();
				MKAddrInfo info = new MKAddrInfo();
				info.geoPt = point;
				info.addressComponents = new MKGeocoderAddressComponent();
				info.addressComponents.province = settings.getProperty("province");
				info.addressComponents.city = settings.getProperty("city");
				info.addressComponents.district = settings.getProperty("district");
				info.addressComponents.street = settings.getProperty("street");
				info.addressComponents.streetNumber = settings.getProperty("streetNumber");
				listener.onGetAddrResult(info, 0);
			}
		});
	}

	public void poiDetailSearch(String uid) {
	}

	public void setDrivingPolicy(int policy) {
	}

	private static Properties readSettings() {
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
