/*
 * Opens MapDetailsActivity for the tapped row of the shop list, passing the shop's id as flag, its
 * phone, and the cached category name as title_name.
 */
package com.elvomex.wehalal.activity.map;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class ListItemClickListener implements OnItemClickListener {

    private Intent intent;

    final MapMainActivity activity;

    ListItemClickListener(MapMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        intent = new Intent(activity, MapDetailsActivity.class);
        // With an empty shop list no screen opens, yet clickCount is still incremented on every
        // tap.
        if (activity.shops.size() > 0) {
            String flag = activity.shops.get(position).getShopId();
            String phone = activity.shops.get(position).getPhone();
            intent.putExtra("phone", phone);
            intent.putExtra("flag", flag);
            intent.putExtra("title_name", activity.typeNameCache);
            activity.startActivity(intent);
        }
        activity.clickCount++;
    }
}
