/*
 * Takes Baidu location fixes for MapMainActivity and draws each fix on the location overlay. A fix
 * that passes a range check becomes the user point, loads shops, fills the address text and may
 * centre the map. A fix that fails still loads shops, then switches to the list with a failure
 * message. In both branches the location client is stopped after one fix.
 */
package com.elvomex.wehalal.activity.map;

import android.util.Log;
import android.view.View;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.teltetra.common.utils.StringUtil;
import com.elvomex.wehalal.R;

public class MapLocationListener implements BDLocationListener{

    final MapMainActivity activity;

    public MapLocationListener(MapMainActivity activity){
        this.activity = activity;
    }

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Without a map or a fix, shops are still queried once shop types exist, so the list can
		// fill without a location.
		if(activity.mapView == null||location == null){
			if(activity.shopTypes.size()>0){
			   activity.queryShops(activity.currentShopTypeId,activity.pageNumber);
			}
			return;
		}
		activity.locationData.latitude = location.getLatitude();
		activity.locationData.longitude = location.getLongitude();
		activity.locationData.accuracy = location.getRadius();
		activity.locationData.direction = location.getDerect();
		activity.locationOverlay.setData(activity.locationData);
		activity.mapView.refresh();
		activity.latitude = location.getLatitude();
		activity.longitude = location.getLongitude();
		// Both coordinates must lie strictly between 0 and 1000; e.g. latitude 39.9 and longitude
		// 116.4 pass, while 0 or any negative value takes the failure branch.
		if(activity.latitude > 0&&activity.latitude<1000&&activity.longitude >0&&activity.longitude<1000&&activity.latitude!=Double.MIN_VALUE&&activity.longitude!=Double.MIN_VALUE){
			// GeoPoint takes whole microdegrees, so 39.9 becomes 39900000.
			activity.userPoint = new GeoPoint((int) (location.getLatitude() * 1E6), (int) (location.getLongitude() * 1E6));
			if(activity.shopTypes.size()>0){
				activity.queryShops(activity.currentShopTypeId,activity.pageNumber);
			}
			// If any address part is missing, a reverse geocode is requested and the status text
			// waits for its result instead.
			if(StringUtil.isNull(location.getProvince())||StringUtil.isNull(location.getCity())||StringUtil.isNull(location.getDistrict())||StringUtil.isNull(location.getStreet())||StringUtil.isNull(location.getStreetNumber())){
				activity.search.reverseGeocode(activity.userPoint);
			}else{
				activity.statusText.setText(location.getProvince()+""+location.getCity()+""+location.getDistrict()+""+location.getStreet()+""+location.getStreetNumber());
				MapMainActivity.fullAddress = location.getProvince()+""+location.getCity()+""+location.getDistrict()+""+location.getStreet()+""+location.getStreetNumber();
			}
			if(activity.mapReady||activity.firstLoad){
				activity.mapController.animateTo(activity.userPoint);
				activity.mapView.getController().setCenter(activity.userPoint);
				// Clearing mapReady stops later fixes from moving the map while it stays false;
				// firstLoad is not changed here.
				activity.mapReady = false;
			}
			activity.locationClient.stop();
		}else{
			activity.locationClient.stop();
			 activity.queryShops(activity.currentShopTypeId,activity.pageNumber);
			activity.statusText.setText("定位失败");
			activity.mapView.setVisibility(View.GONE);
			activity.shopListView.setVisibility(View.VISIBLE);
			activity.searchPending = true;
			activity.locationTabView.setBackgroundResource(R.drawable.map_location);
		}
		// location is non-null at this point because of the early return above.
		Log.e("=========","纬度X:"+location.getLatitude()+"经度Y:"+location.getLongitude());
	}

	@Override
	public void onReceivePoi(BDLocation poiLocation) {
		if(poiLocation == null){
			if(activity.shopTypes.size()>0){
				activity.queryShops(activity.currentShopTypeId,activity.pageNumber);
			}
		}
	}

}
