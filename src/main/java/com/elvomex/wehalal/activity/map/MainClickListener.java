/*
 * Handles clicks in MapMainActivity's top bar and tool buttons by view id. These close the screen,
 * run a keyword search, open RecommendMainActivity with flag "iwant", switch between the map and
 * the shop list, or rerun initMap. The keyword search resets allLoaded, shops and pageNumber the
 * same way CategoryClickListener does before the first page is requested.
 */
package com.elvomex.wehalal.activity.map;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.teltetra.common.utils.NetWorkUtils;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.activity.recommend.RecommendMainActivity;
import com.elvomex.wehalal.utils.ToastUtils2;

class MainClickListener implements OnClickListener {

    final MapMainActivity activity;

    MainClickListener(MapMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_button:
                activity.finish();
                break;
            case R.id.main_title_layout:
                String keyword = activity.keywordInput.getText().toString().trim();
                // A blank keyword does nothing; otherwise keyword mode starts over at page 1 in
                // the current category, and the keyword is also kept in the static cachedKeyword.
                if (!TextUtils.isEmpty(keyword)) {
                    activity.allLoaded = false;
                    activity.keywordSearch = true;
                    MapMainActivity.cachedKeyword = keyword;
                    activity.shops.clear();
                    activity.pageNumber = 1;
                    activity.searchShops(activity.currentShopTypeId, activity.pageNumber, keyword);
                }
                break;
            case R.id.top_left_in_layout:
                Intent intent = new Intent(activity, RecommendMainActivity.class);
                intent.putExtra("flag", "iwant");
                activity.startActivity(intent);
                break;
            case R.id.map_tab_text:
                boolean isMobileConnected = NetWorkUtils.isNetworkConnected(activity);
                if (isMobileConnected) {
                    // searchPending is true while the list is shown; a tap then brings back the
                    // map, otherwise it hides any popup and swaps the map for the list.
                    if (activity.searchPending) {
                        activity.mapView.setVisibility(View.VISIBLE);
                        activity.shopListView.setVisibility(View.GONE);
                        activity.searchPending = false;
                        // The tab background is swapped on each toggle so it tracks which view is
                        // showing.
                        activity.locationTabView.setBackgroundResource(R.drawable.map_list);
                    } else {
                        if (activity.popupOverlay != null) {
                            activity.popupOverlay.hidePop();
                        }
                        activity.mapView.setVisibility(View.GONE);
                        activity.shopListView.setVisibility(View.VISIBLE);
                        activity.searchPending = true;
                        activity.locationTabView.setBackgroundResource(R.drawable.map_location);
                    }
                } else if (!isMobileConnected) {
                    // Without a network the current view stays as it is and only a toast appears.
                    ToastUtils2.showToastGlobal("没有开启网网络，无法查看");
                }
                break;
            case R.id.user_positioning_button:
                boolean locationConnected = NetWorkUtils.isNetworkConnected(activity);
                if (locationConnected) {
                    // initMap runs only when a network is connected; offline, the same message is
                    // shown through the activity's own toast instead of the global one.
                    activity.initMap();
                } else {
                    ToastUtils2.showToast(activity, "没有开启网网络，无法查看");
                }
                break;
        }
    }
}
