/*
 * Switches the collected-items screen between browse mode (currentTab 1) and edit mode (currentTab
 * 2), acting on the list that the static currentType points at: 0 for things, 1 for foods.
 * Entering edit mode swaps tabSecond for tabThird and redraws that list. mapTab swaps back and
 * deletes the checked entries, and wehalalTab closes the screen.
 */
package com.elvomex.wehalal.activity.my;

import android.view.View;

import com.elvomex.wehalal.R;

class MyCollectionMuslimClickListener implements View.OnClickListener {

    final MyCollectionMuslimActivity activity;
    MyCollectionMuslimClickListener(MyCollectionMuslimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wehalalTab:
                MyCollectionMuslimActivity.currentTab = 1;
                activity.finish();
                break;
            case R.id.muslimTab:
                MyCollectionMuslimActivity.currentTab = 2;
                activity.tabSecond.setVisibility(View.GONE);
                activity.tabThird.setVisibility(View.VISIBLE);
                if (MyCollectionMuslimActivity.currentType == 0) {
                    activity.thingAdapter.notifyDataSetChanged();
                } else if (MyCollectionMuslimActivity.currentType == 1) {
                    activity.foodAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.mapTab:
                MyCollectionMuslimActivity.currentTab = 1;
                activity.tabSecond.setVisibility(View.VISIBLE);
                activity.tabThird.setVisibility(View.GONE);
                if (MyCollectionMuslimActivity.currentType == 0) {
                    // The delete code is one higher than currentType (1 for things, 2 for foods),
                    // the same codes the tab listener passes to loadUserCollect.
                    activity.deleteSelected(1);
                } else if (MyCollectionMuslimActivity.currentType == 1) {
                    activity.deleteSelected(2);
                }
                break;
            default:
                break;
        }
    }
}
