/*
 * Opens MapDetailsActivity for a tapped recommended shop, but only when the shop's status is "1";
 * taps on other shops do nothing.
 */
package com.elvomex.wehalal.activity.recommend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvomex.wehalal.activity.map.MapDetailsActivity;
import com.elvomex.wehalal.bean.Shop;

class ShopItemClickListener implements AdapterView.OnItemClickListener {
    final RecommendShopFragment fragment;
    ShopItemClickListener(RecommendShopFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // position indexes fragment.shops directly because that list is the adapter's item list.
        // The shop id goes out under the key "flag", with the phone and type name alongside.
        if (((Shop)fragment.shops.get(position)).getStatus().equals("1")){
            Intent intent = new Intent(fragment.getActivity(), MapDetailsActivity.class);
            intent.putExtra("flag", ((Shop)fragment.shops.get(position)).getShopId());
            intent.putExtra("phone", ((Shop)fragment.shops.get(position)).getPhone());
            intent.putExtra("title_name", ((Shop)fragment.shops.get(position)).getTypeName());
            fragment.startActivity(intent);
        }
    }
}
