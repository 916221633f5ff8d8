/*
 * Handles a click on a nearby shop's map button by opening OpenMapActivity for the shop at the
 * stored position. It reads the shop from the adapter's list at click time, not when the listener
 * was made, so it sees whatever list setItems last installed. The map opens only when GPS is on
 * and the shop has a longitude. Each failed check shows its own toast.
 */
package com.elvomex.wehalal.nearby;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elvomex.wehalal.activity.map.OpenMapActivity;
import com.elvomex.wehalal.bean.Shop;
import com.elvomex.wehalal.utils.ToastUtils2;

class MapOpenListener implements View.OnClickListener {
    private String location;
    private final int position;
    final NearbyAdapter adapter;

    MapOpenListener(NearbyAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent startActivity = new Intent(adapter.context, OpenMapActivity.class);

        String longitude = ((Shop) adapter.items.get(position)).getLongitude();
        String latitude = ((Shop) adapter.items.get(position)).getLatitude();
        String title = ((Shop) adapter.items.get(position)).getShopName();
        String address = ((Shop) adapter.items.get(position)).getSite();
        String phone = ((Shop) adapter.items.get(position)).getPhone();
        String images = ((Shop) adapter.items.get(position)).getShopPic();

        if (adapter.isGpsEnabled()) {
            if (!TextUtils.isEmpty(((Shop) adapter.items.get(position)).getLongitude())) {
                if (TextUtils.isEmpty(images)) {
                    // The extra is one comma-joined string of longitude, latitude, name, address
                    // and phone, with the picture appended only when it is not empty, e.g.
                    // 116.4,39.9,Shop,Road 1,12345.
                    location = longitude + "," +
                            latitude + "," +
                            title + "," +
                            address + "," +
                            phone;
                } else {
                    location = longitude + "," +
                            latitude + "," +
                            title + "," +
                            address + "," +
                            phone + "," +
                            images;
                }
                startActivity.putExtra("location", location);
                // The shop's type name, not its shop name, is sent as the title extra.
                startActivity.putExtra("title", ((Shop) adapter.items.get(position)).getTypeName());
                adapter.context.startActivity(startActivity);
            } else {
                ToastUtils2.showToastGlobal("缺少坐标信息");
            }
        } else {
            ToastUtils2.showToastGlobal("没有开启GPS，无法查看");
        }
    }
}
