/*
 * Stand-in for the Baidu map SDK (2.x): a popup of bitmaps shown side by side above a point of its MapView
 * (yOffset pixels higher); a tap on bitmap i calls the listener's onClickedPopup(i). hidePop() clears it.
 */
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay {

	private final MapView mapView;
	final PopupClickListener listener;
	Bitmap[] bitmaps;
	GeoPoint point;
	int yOffset;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
	}

	public void showPopup(Bitmap[] bitmaps, GeoPoint point, int yOffset) {
		this.bitmaps = bitmaps;
		this.point = point;
		this.yOffset = yOffset;
		mapView.popup = this;
		mapView.invalidate();
	}

	public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
		showPopup(new Bitmap[] { bitmap }, point, yOffset);
	}

	public void hidePop() {
		bitmaps = null;
		point = null;
		if (mapView.popup == this) {
			mapView.popup = null;
		}
		mapView.invalidate();
	}
}
