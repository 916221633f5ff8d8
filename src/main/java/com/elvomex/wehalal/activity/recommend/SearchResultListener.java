/*
 * Receives Baidu search callbacks for ChooseAddressActivity and uses only the reverse-geocode
 * address result. The point is stored on the activity in decimal degrees, and the joined address
 * is shown in addressInput. ChooseAddressClickListener checks and returns both on confirm. Every
 * other callback is empty.
 */
package com.elvomex.wehalal.activity.recommend;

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

class SearchResultListener implements MKSearchListener {

	final ChooseAddressActivity activity;
	
	SearchResultListener(ChooseAddressActivity activity){
		this.activity = activity;
	}
	@Override
	public void onGetAddrResult(MKAddrInfo res, int error) {
		// Any non-zero error code or missing part is ignored, and the previous address and
		// coordinates remain.
		if (error != 0 || res == null || res.addressComponents == null || res.geoPt == null) {
			return;
		}
		MKGeocoderAddressComponent address = res.addressComponents;
		// Microdegrees are divided by 1e6, e.g. 39915000 becomes 39.915. These are the values
		// range-checked on confirm.
		activity.latitude = res.geoPt.getLatitudeE6() / 1e6;
		activity.longitude = res.geoPt.getLongitudeE6() / 1e6;
		// The parts are joined with no separator, in the order province, city, district, street,
		// street number.
		activity.addressInput.setText(address.province + address.city + address.district + address.street + address.streetNumber);
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {

	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error) {

	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {

	}

	@Override
	public void onGetPoiResult(MKPoiResult res, int type, int error) {

	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult res, int error) {

	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult res, int error) {

	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult arg0, int arg1, int arg2) {

	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult res, int arg1) {
	}
}
