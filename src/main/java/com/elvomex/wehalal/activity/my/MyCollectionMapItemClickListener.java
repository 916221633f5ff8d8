/*
 * Handles taps on collected shops according to the static currentTab. Browse mode (1) opens
 * MapDetailsActivity. Any other value toggles the tapped position in checkedStates and the row's
 * check box, which marks shops for deletion.
 */
package com.elvomex.wehalal.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvomex.wehalal.activity.map.MapDetailsActivity;
import com.elvomex.wehalal.adapter2.MapCollectionHolder;

class MyCollectionMapItemClickListener implements AdapterView.OnItemClickListener {

    final MyCollectionMapActivity activity;
    /**
     * Held in a field between clicks, though each browse tap builds a new intent.
     */
    private Intent intent;
    MyCollectionMapItemClickListener(MyCollectionMapActivity activity) {
        this.activity = activity;
    }

    /**
     * Item点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In browse mode a click opens shop details of the shop id ("flag") under its type's name;
        // an empty list opens nothing.
        if (MyCollectionMapActivity.currentTab == 1) {
            intent = new Intent(activity, MapDetailsActivity.class);
            if (activity.shops.size() > 0) {
                String title = activity.shops.get(position).getShopId();
                String phone = activity.shops.get(position).getPhone();
                intent.putExtra("phone", phone);
                intent.putExtra("flag", title);
                intent.putExtra("title_name", activity.shops.get(position).getTypeName());
                activity.startActivity(intent);
            }
        } else {
            // The row's tag must be its MapCollectionHolder, so the check box is flipped in place
            // and the list is not redrawn.
            MapCollectionHolder holder = (MapCollectionHolder) view.getTag();
            boolean checked = activity.checkedStates.get(position);
            if (checked) {
                activity.checkedStates.put(position, false);
                holder.checkBox.setChecked(false);
            } else {
                activity.checkedStates.put(position, true);
                holder.checkBox.setChecked(true);
            }
        }
    }
}
