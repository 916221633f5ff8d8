/*
 * Receives Baidu map search callbacks for MapMainActivity but acts only on the reverse-geocode
 * address result; every other callback body is empty. A successful result stores the city and a
 * joined address in MapMainActivity's static fields and shows that address in the status text.
 */
package com.elvomex.wehalal.activity.map;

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

public class GeocodeSearchListener implements MKSearchListener{

    final MapMainActivity activity;

    public GeocodeSearchListener(MapMainActivity activity){
        this.activity = activity;
    }

	@Override
	public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {

	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult arg0, int arg1) {

	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult arg0, int arg1) {
	
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult arg0, int arg1) {

		
	}

	@Override
	public void onGetAddrResult(MKAddrInfo mAddrInfo, int arg1) {
		// A nonzero error code or a missing result returns early, leaving the city, the stored
		// address and the status text unchanged.
		if (arg1 != 0 || mAddrInfo == null) {
			return;
		}
		MKGeocoderAddressComponent address = mAddrInfo.addressComponents;
		// city and fullAddress are static, so they belong to the MapMainActivity class rather than
		// to this activity instance.
		MapMainActivity.city = address.city;
        Log.e("=====定位========", address.province+""+MapMainActivity.city+""+address.district+""+address.street+""+address.streetNumber);
		// The parts are joined with no separators and without the province, unlike the logged
		// line; any null part is appended as the text "null".
		MapMainActivity.fullAddress = MapMainActivity.city+""+address.district+""+address.street+""+address.streetNumber;
		activity.statusText.setText(MapMainActivity.fullAddress);
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {
		
		
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {
		
		
	}

	@Override
	public void onGetPoiDetailSearchResult(int arg0, int arg1) {
	
		
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {
		
		
	}

}
