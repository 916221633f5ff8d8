/*
 * Shows a "my location" popup when the user's own location marker is tapped, placed at the last
 * fix in locationData converted to microdegrees.
 */
package com.elvomex.wehalal.activity.map;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.utils.BitmapUtils;

public class SelfLocationOverlay extends MyLocationOverlay {

    final MapMainActivity activity;

    public SelfLocationOverlay(MapMainActivity activity, MapView mapView) {
		super(mapView);
        this.activity = activity;
	}

	@Override
	protected boolean dispatchTap() {
		activity.popupTitleView.setBackgroundResource(R.drawable.map_popup_layout_bg);
		activity.popupTitleView.setText("我的位置");
		activity.popupOverlay.showPopup(BitmapUtils.viewToBitmap(activity.popupTitleView), new GeoPoint(
				(int) (activity.locationData.latitude * 1e6), (int) (activity.locationData.longitude * 1e6)), 20);
		// Clearing locationReady keeps a tap on this popup from opening shop details.
		activity.locationReady = false;
		return true;
	}

}
