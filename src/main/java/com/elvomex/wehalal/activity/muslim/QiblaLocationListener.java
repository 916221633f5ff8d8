/*
 * Handles location fixes for WorshipActivity. Each non-null fix updates locationData, builds a
 * microdegree GeoPoint and starts a reverse geocode handled by QiblaGeocodeListener. It also
 * stores latitude and longitude, which CompassAnimator passes to qiblaDirection.
 */
package com.elvomex.wehalal.activity.muslim;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * <ul>
 * <strong>Description</strong>
 * <li>************************************</li>
 * <li>通过定位获取的当前经纬度，供罗盘计算指向的方向，并反查所在城市</li>
 * <li>************************************</li>
 * </ul>
 */
public class QiblaLocationListener implements BDLocationListener {

	final WorshipActivity activity;

	public QiblaLocationListener(WorshipActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceivePoi(BDLocation location) {

	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix is ignored, so the compass keeps using the coordinates from the last fix.
		if (location != null) {
			activity.locationData.latitude = location.getLatitude();
			activity.locationData.longitude = location.getLongitude();
			activity.locationData.accuracy = location.getRadius();
			activity.locationData.direction = location.getDerect();
			activity.location = new GeoPoint(
					(int) (location.getLatitude() * 1e6),
					(int) (location.getLongitude() * 1e6));
			// A lookup is sent for every fix until QiblaGeocodeListener stops the client.
			activity.search.reverseGeocode(activity.location);
			Log.e("=========", "X:" + location.getLatitude() + "Y:"
					+ location.getLongitude());
			activity.latitude = location.getLatitude();
			activity.longitude = location.getLongitude();
		}
	}

}
