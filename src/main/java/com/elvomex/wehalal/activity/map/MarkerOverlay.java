/*
 * Shop markers on the Baidu map. Tapping a marker records it and reads its snippet as the index
 * into activity.shops, then starts ImageFetchThread, whose result shows the popup. Tapping
 * elsewhere on the map hides any open popup and removes its action button.
 */
package com.elvomex.wehalal.activity.map;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MarkerOverlay extends ItemizedOverlay {

    final MapMainActivity activity;

	public MarkerOverlay(MapMainActivity activity, Drawable marker, MapView mapView) {
		super(marker, mapView);
        this.activity = activity;
	}

	@Override
	public boolean onTap(int index) {
		activity.userOverlayItem = getItem(index);
		// The snippet must be a decimal index into shops; Integer.parseInt throws
		// NumberFormatException otherwise.
		activity.pendingRequests=Integer.parseInt(activity.userOverlayItem.getSnippet());
		//图片获取
		new ImageFetchThread(this).start();
		return true;
	}

	@Override
	public boolean onTap(GeoPoint pt, final MapView mapView) {
		if (activity.popupOverlay != null) {
			activity.popupOverlay.hidePop();
			mapView.removeView(activity.popupActionButton);

		}
		return false;
	}

}
