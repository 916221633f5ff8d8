/*
 * Receives location fixes. It copies latitude, longitude, radius and direction into the activity's
 * locationData, stores the point in shared static fields and asks the activity's search engine to
 * reverse-geocode it.
 */
package com.elvomex.wehalal.activity.my;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

//定位的监听器设置
public class NearbyLocationListener implements BDLocationListener {

	final NearbyUserActivity activity;
	
	public NearbyLocationListener(NearbyUserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix is ignored and leaves all previously stored values in place.
		if (location == null) {
			return;
		}
		activity.locationData.latitude = location.getLatitude();
		activity.locationData.longitude = location.getLongitude();
		activity.locationData.accuracy = location.getRadius();
		activity.locationData.direction = location.getDerect();

		// 定位之后就可以获取地址
		NearbyUserActivity.geoPoint = new GeoPoint((int) (location.getLatitude() * 1e6),
				(int) (location.getLongitude() * 1e6));
		activity.searchEngine.reverseGeocode(NearbyUserActivity.geoPoint);
		NearbyUserActivity.latitude = location.getLatitude();
		NearbyUserActivity.longitude = location.getLongitude();
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
	}

}
