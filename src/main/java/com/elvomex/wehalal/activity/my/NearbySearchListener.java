/*
 * Handles map search results for the nearby screen, and only the reverse-geocode callback does
 * anything. On a good result it stores the city in the shared static lastAddress, logs the full
 * address and stops the activity's location client once a city is known. Every other search
 * callback is left empty.
 */
package com.elvomex.wehalal.activity.my;

import android.util.Log;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKGeocoderAddressComponent;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

//地理编码编程
public class NearbySearchListener implements MKSearchListener {

	final NearbyUserActivity activity;
	
	public NearbySearchListener(NearbyUserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGetAddrResult(MKAddrInfo result, int iError) {
		// A non-zero error code or a null result leaves lastAddress unchanged and leaves location
		// running.
		if (iError != 0 || result == null) {
			return;
		}
		MKGeocoderAddressComponent address = result.addressComponents;
		String province = address.province;//省
		// Only the city is kept; province, district, street and street number are used just for
		// the log line.
		NearbyUserActivity.lastAddress = address.city;//市
		String district = address.district;//区
		String street = address.street;//街道
		String streetNumber = address.streetNumber;//门牌号
		Log.e("=====定位========", province+NearbyUserActivity.lastAddress+district+street+streetNumber);
		// While the city stays null the client is not stopped, so location updates continue until
		// a result with a city arrives.
		if (NearbyUserActivity.lastAddress != null) {
			activity.locationClient.stop();
		}
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
		
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {
		
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int iError) {
		
	}

	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {
		
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {
		
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
		
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {
		
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {
	}
	
}
