/*
 * Handles reverse-geocode results for WorshipActivity. QiblaLocationListener starts one on each
 * fix, and only the address callback does anything. It shows the city in angleText and, once a
 * city is known, stops the location client so no more fixes or lookups follow.
 */
package com.elvomex.wehalal.activity.muslim;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

/**
 * <ul>
 * <strong>Description</strong>
 * <li>************************************</li>
 * <li>通过Geocode反地理查询得到当前GeoPoint的城市信息</li>
 * <li>************************************</li>
 * </ul>
 */
public class QiblaGeocodeListener implements MKSearchListener {

	final WorshipActivity activity;

	public QiblaGeocodeListener(WorshipActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int error) {

	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int error) {

	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {

	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error) {

	}

	@Override
	public void onGetAddrResult(MKAddrInfo info, int error) {
		// A failed or empty search leaves the label as it was and the client running, so the next
		// fix starts another lookup.
		if (error != 0 || info == null) {
			return;
		}
		String str = info.addressComponents.city;
		activity.angleText.setText(str);
		// A null city is still passed to setText, but only a non-null city stops the location
		// client.
		if (str != null) {
			activity.locationClient.stop();
		}
	}

	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int error) {

	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int error) {

	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int error) {

	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int error) {

	}

}
