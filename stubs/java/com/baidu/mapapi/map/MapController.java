/*
 * Stand-in for the Baidu map SDK (2.x): moves and zooms its MapView at once (animateTo also reports the
 * end of the move to the map's listener).
 */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void enableClick(boolean enabled) {
		mapView.clickEnabled = enabled;
	}

	public void setZoom(float zoom) {
		mapView.zoom = zoom;
		mapView.invalidate();
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
		mapView.post(new Runnable() {
			public void run() {
				if (mapView.listener != null) {
					mapView.listener.onMapAnimationFinish();
				}
			}
		});
	}
}
