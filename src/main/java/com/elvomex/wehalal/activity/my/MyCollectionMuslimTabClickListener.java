/*
 * Switches the collected-items list between things (tab id 0) and foods (tab id 1). It marks the
 * tapped tab selected and unselects the previous one, then records the type in the static
 * currentType. It empties that type's list, puts its adapter on the list view and loads it with
 * code 1 or 2.
 */
package com.elvomex.wehalal.activity.my;

import android.view.View;

import com.elvomex.wehalal.MuslimHomeApplication;

class MyCollectionMuslimTabClickListener implements View.OnClickListener {

    final MyCollectionMuslimActivity activity;
    MyCollectionMuslimTabClickListener(MyCollectionMuslimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(true);
        if ((activity.selectedTypeView != null) && (v.getId() != activity.selectedTypeView.getId())) {
            activity.selectedTypeView.setSelected(false);
        }
        activity.selectedTypeView = v;
        // Other ids change only the tab highlight; the type and the list stay as they were.
        int pos = Integer.valueOf(v.getId());
        if (pos == 0) {
            MyCollectionMuslimActivity.currentType = pos;
            activity.things.clear();
            activity.listView.setAdapter(activity.thingAdapter);
            activity.loadUserCollect(MuslimHomeApplication.getMemberNo(), 1);
        } else if (pos == 1) {
            MyCollectionMuslimActivity.currentType = pos;
            activity.foods.clear();
            activity.listView.setAdapter(activity.foodAdapter);
            activity.loadUserCollect(MuslimHomeApplication.getMemberNo(), 2);
        }
    }
}
