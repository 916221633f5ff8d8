/*
 * Filters the city list as the user types into the search box. Each change builds a fresh result
 * list from allItems, with name matches first and then pinyin matches. It sorts that list by the
 * first pinyin letter and hands it to the adapter. When the box is emptied, the full cityItems
 * list and the floating letter come back.
 */
package com.elvomex.wehalal.activity.my;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import java.util.ArrayList;

class CitySearchWatcher implements TextWatcher {

    final CitySelectActivity activity;
    CitySearchWatcher(CitySelectActivity activity) {
        this.activity = activity;
    }

    /**
     * 搜索框监听
     */
    @Override
    public void afterTextChanged(Editable arg0) {
        activity.letterList.setVisibility(View.VISIBLE);
        activity.floatingLetter.setVisibility(View.INVISIBLE);
        // suppressOverlay stays set while a filter is active and is cleared only when the box is
        // empty.
        activity.suppressOverlay = true;
        // An empty key matches every city twice in onTextChanged, so this reset replaces that
        // doubled list with cityItems.
        if (TextUtils.isEmpty(arg0.toString())) {
            activity.cityAdapter.setItems(activity.cityItems);
            activity.cityListView.setAdapter(activity.cityAdapter);
            activity.floatingLetter.setVisibility(View.VISIBLE);
            activity.suppressOverlay = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int index, int arg2, int arg3) {

    }

    @Override
    public void onTextChanged(CharSequence text, int arg1, int arg2, int arg3) {
        String key = text.toString();
        activity.letterList.setVisibility(View.GONE);
        if (activity.allItems != null) {
            ArrayList<CityInfo> cityInfos = new ArrayList<CityInfo>();
            for (int i = 0; i < activity.allItems.size(); i++) {
                if (activity.allItems.get(i).cityName.contains(key)) {
                    cityInfos.add(activity.allItems.get(i));
                }
            }
            // A city that matches on both name and pinyin is added twice.
            for (int i = 0; i < activity.allItems.size(); i++) {
                if (activity.allItems.get(i).pinyin.contains(key)) {
                    cityInfos.add(activity.allItems.get(i));
                }
            }

            // This bubble sort compares only the first pinyin character and is stable, so cities
            // sharing a letter keep their match order, for example name hits before pinyin hits.
            for (int i = 0; i < cityInfos.size(); i++) {
                for (int j = 0; j < cityInfos.size() - i - 1; j++) {
                    CityInfo oldCityInfo = cityInfos.get(j);
                    CityInfo newCityInfo = cityInfos.get(j + 1);
                    if (oldCityInfo.pinyin.charAt(0) > newCityInfo.pinyin.charAt(0)) {
                        //交换
                        CityInfo temp = cityInfos.get(j);
                        cityInfos.set(j, cityInfos.get(j + 1));
                        cityInfos.set(j + 1, temp);
                    }
                }
            }
            activity.cityAdapter.setItems(cityInfos);
            activity.cityListView.setAdapter(activity.cityAdapter);
        }

    }
}
