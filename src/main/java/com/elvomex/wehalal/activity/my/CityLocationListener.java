/*
 * Receives location fixes from the Baidu location client and copies each fix into the activity's
 * locationData and the static latitude and longitude. It then starts a reverse geocode of that
 * point through the activity's mkSearch; the answer comes back through the search callback's
 * address result. Null fixes are ignored, and POI callbacks do nothing.
 */
package com.elvomex.wehalal.activity.my;

import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class CityLocationListener implements BDLocationListener {

    final CitySelectActivity activity;
    public CityLocationListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location != null) {
            activity.locationData.latitude = location.getLatitude();
            activity.locationData.longitude = location.getLongitude();
            // 设置定位数据的精度信息，单位：米
            activity.locationData.accuracy = location.getRadius();
            activity.locationData.direction = location.getDerect();
            // GeoPoint takes integer microdegrees, so a latitude of 39.915 becomes 39915000.
            CitySelectActivity.currentGeoPoint = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
            activity.mkSearch.reverseGeocode(CitySelectActivity.currentGeoPoint);
            Log.e("=========", "X:" + location.getLatitude() + "Y:" + location.getLongitude());
            CitySelectActivity.latitude = location.getLatitude();
            CitySelectActivity.longitude = location.getLongitude();
        }
    }

    @Override
    public void onReceivePoi(BDLocation poiLocation) {
    }
}
