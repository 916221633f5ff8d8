/*
 * Takes the reverse-geocode answer for the located position and shows its city on the select
 * screen; every other search callback is left empty. When a city name is found, it is stored in
 * the static currentCity and set as result code 3 with a "city" extra, so leaving the screen
 * returns that city. Once a non-null city has been seen, the location client is stopped, which
 * ends the fixes that keep triggering new geocodes.
 */
package com.elvomex.wehalal.activity.my;

import android.content.Intent;
import android.text.TextUtils;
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

/**
 * 城市搜索监听器
 * @ClassName: CitySearchListener
 */
public class CitySearchListener implements MKSearchListener {

    final CitySelectActivity activity;
    public CitySearchListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetAddrResult(MKAddrInfo mkAddrInfo, int i) {
        // Falls back to the saved "city_name", or "" if none was saved, when reverse geocoding
        // fails or yields no city; in that case no result is set.
        if (i != 0 || mkAddrInfo == null) {
            activity.currentCityText.setText(activity.cityPrefs.getString("city_name", ""));
            return;
        }
        MKGeocoderAddressComponent address = mkAddrInfo.addressComponents;
        // This is assigned before the empty check, so an empty or null city still overwrites any
        // earlier value.
        CitySelectActivity.currentCity = address.city;
        Log.e("=====定位========", address.province + CitySelectActivity.currentCity + address.district + address.street + address.streetNumber);
        if (TextUtils.isEmpty(CitySelectActivity.currentCity)) {
            activity.currentCityText.setText(activity.cityPrefs.getString("city_name", ""));
        } else {
            activity.currentCityText.setText(CitySelectActivity.currentCity);
            Intent mapIntent = new Intent();
            mapIntent.putExtra("city", CitySelectActivity.currentCity);
            // Uses the same result code 3 and "city" extra as a tapped city row.
            activity.setResult(3, mapIntent);
        }
        // An empty but non-null city also stops the client and leaves the saved name shown; only a
        // null city keeps locating.
        if (CitySelectActivity.currentCity != null) {
            activity.locationClient.stop();
        }
    }

    @Override
    public void onGetDrivingRouteResult(MKDrivingRouteResult mkDrivingRouteResult, int i) {

    }

    @Override
    public void onGetPoiResult(MKPoiResult mkPoiResult, int i, int i1) {

    }

    @Override
    public void onGetTransitRouteResult(MKTransitRouteResult mkTransitRouteResult, int i) {

    }

    @Override
    public void onGetWalkingRouteResult(MKWalkingRouteResult mkWalkingRouteResult, int i) {

    }

    @Override
    public void onGetBusDetailResult(MKBusLineResult mkBusLineResult, int i) {

    }

    @Override
    public void onGetSuggestionResult(MKSuggestionResult mkSuggestionResult, int i) {

    }

    @Override
    public void onGetPoiDetailSearchResult(int i, int i1) {

    }

    @Override
    public void onGetShareUrlResult(MKShareUrlResult mkShareUrlResult, int i, int i1) {

    }
}
