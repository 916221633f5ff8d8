/*
 * Handles reverse-geocode results for PrayerTimeFragment, and only the address callback does
 * anything. A good result sets the fragment's cityName, saves the city under "week_city", requests
 * the weather and updates the city label. PrayerLocationListener starts this lookup only when a
 * location fix comes without a city name.
 */
package com.elvomex.wehalal.activity.muslim;

import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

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

/**
 * <ul>
 * <strong>Description</strong>
 * <li>************************************</li>
 * <li>该类与百度反Geocode查询进行关联，利用sharepreference存储该地理位置的城市信息</li>
 * <li>************************************</li>
 * </ul>
 */
public class CityGeocodeListener implements MKSearchListener {

	/**
	 * The fragment whose preferences, fields and views this listener reads and writes.
	 */
	final PrayerTimeFragment activity;

	public CityGeocodeListener(PrayerTimeFragment activity) {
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
		// A non-zero error or a null info changes nothing, so the stored city keeps its earlier
		// value.
		if (error != 0 || info == null) return;
		MKGeocoderAddressComponent addr = info.addressComponents;
		activity.cityName = addr.city;
		Editor edit = activity.preferences.edit();
		// The city is stored with "市" still in it. Only the in-memory copy used for the weather
		// request and the label has that character removed.
		if (!TextUtils.isEmpty(activity.cityName)) {
			edit.putString("week_city", activity.cityName);
			activity.cityName = activity.cityName.replaceAll("市", "");
			activity.requestWeather(activity.cityName);
			activity.cityText.setText(activity.cityName);
		} else {
			// An empty city clears the stored value, so a city from an earlier fix is not kept.
			edit.putString("week_city", "");
		}
		edit.commit();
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
