/*
 * Stand-in for the Baidu map SDK (2.x): a layer of marked points. MapView draws a dot per item, calls
 * onTap(index) when an item is tapped and onTap(point, mapView) when the map elsewhere is tapped.
 */
package com.baidu.mapapi.map;

import java.util.ArrayList;

import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class ItemizedOverlay extends Overlay {

	final ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();
	private final Drawable defaultMarker;
	private final MapView mapView;

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
		this.mapView = mapView;
	}

	public void addItem(OverlayItem item) {
		items.add(item);
		mapView.invalidate();
	}

	public void removeAll() {
		items.clear();
		mapView.invalidate();
	}

	public ArrayList<OverlayItem> getAllItem() {
		return items;
	}

	public OverlayItem getItem(int index) {
		return items.get(index);
	}

	public boolean onTap(int index) {
		return false;
	}

	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}
}
