/*
 * Stand-in for the Baidu map SDK (2.x): the own-location layer. MapView draws its LocationData as a dot and
 * calls dispatchTap() when the dot is tapped.
 */
package com.baidu.mapapi.map;

import android.graphics.drawable.Drawable;

public class MyLocationOverlay extends Overlay {

	private final MapView mapView;
	LocationData data;
	private Drawable marker;
	private boolean compass;

	public MyLocationOverlay(MapView mapView) {
		this.mapView = mapView;
	}

	public void setMarker(Drawable marker) {
		this.marker = marker;
	}

	public void setData(LocationData data) {
		this.data = data;
		mapView.invalidate();
	}

	public LocationData getMyLocation() {
		return data;
	}

	public void enableCompass() {
		compass = true;
	}

	public void disableCompass() {
		compass = false;
	}

	protected boolean dispatchTap() {
		return false;
	}
}
