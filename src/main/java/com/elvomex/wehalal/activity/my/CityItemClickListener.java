/*
 * Handles a tap on a city row. It makes that city current app-wide, saves it under "city_name" in
 * the activity's preferences, and returns it to the caller as the "city" extra with result code 3
 * before closing.
 */
package com.elvomex.wehalal.activity.my;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import com.elvomex.wehalal.MuslimHomeApplication;

class CityItemClickListener implements AdapterView.OnItemClickListener {

    final CitySelectActivity activity;
    CityItemClickListener(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MuslimHomeApplication.setCurrentCity(((CityInfo) activity.cityAdapter.getItem(position)).cityName);
        // 将城市存储到本地
        SharedPreferences.Editor edit = activity.cityPrefs.edit();
        edit.putString("city_name", ((CityInfo) activity.cityAdapter.getItem(position)).cityName);
        // commit writes synchronously, so the saved name is stored before the screen closes.
        edit.commit();
        Intent intent = new Intent();
        intent.putExtra("city", MuslimHomeApplication.getCurrentCity());
        activity.setResult(3, intent);
        activity.finish();
    }
}
