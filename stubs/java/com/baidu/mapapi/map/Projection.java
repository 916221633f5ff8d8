/*
 * Stand-in for the Baidu map SDK (2.x): turns view pixels of a MapView into points and back, on a flat
 * projection around the map's centre at 256 * 2^zoom pixels per 360 degrees of longitude.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class Projection {

	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	public GeoPoint fromPixels(int x, int y) {
		double lng = mapView.center.getLongitudeE6() + (x - mapView.getWidth() / 2) / pixelsPerE6();
		double lat = mapView.center.getLatitudeE6() - (y - mapView.getHeight() / 2) / pixelsPerE6() * cosCenter();
		return new GeoPoint((int) Math.round(lat), (int) Math.round(lng));
	}

	Point toPixels(GeoPoint point) {
		double x = mapView.getWidth() / 2 + (point.getLongitudeE6() - mapView.center.getLongitudeE6()) * pixelsPerE6();
		double y = mapView.getHeight() / 2 - (point.getLatitudeE6() - mapView.center.getLatitudeE6()) * pixelsPerE6() / cosCenter();
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	// Pixels per microdegree of longitude.
	private double pixelsPerE6() {
		return 256 * Math.pow(2, mapView.zoom) / 360e6;
	}

	private double cosCenter() {
		return Math.cos(Math.toRadians(mapView.center.getLatitudeE6() / 1e6));
	}
}
