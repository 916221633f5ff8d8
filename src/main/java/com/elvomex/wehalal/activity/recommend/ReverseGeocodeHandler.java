/*
 * Turns a message with what = 1 into a reverse-geocode request for the point at the centre of
 * ChooseAddressActivity's map. Other message codes are ignored.
 */
package com.elvomex.wehalal.activity.recommend;

import android.graphics.Point;
import android.os.Handler;
import android.os.Message;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 反地理编码.
 */
class ReverseGeocodeHandler extends Handler {

	final ChooseAddressActivity activity;

	ReverseGeocodeHandler(ChooseAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// The centre pixel is projected back to a GeoPoint, so the lookup follows wherever the
			// user has panned the map.
			Point point = activity.mapView.getCenterPixel();
			GeoPoint geoPoint = activity.mapView.getProjection().fromPixels(point.x, point.y);
			activity.search.reverseGeocode(geoPoint);
			break;
		default:
			break;
		}
	}
}
