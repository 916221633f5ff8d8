package com.elvomex.wehalal.activity.recommend;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvomex.wehalal.activity.map.MapDetailsActivity;
import com.elvomex.wehalal.bean.NearbyItem;

class ShopItemClickListener implements AdapterView.OnItemClickListener {
    final RecommendShopFragment fragment;
    ShopItemClickListener(RecommendShopFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Only shops with status "1" open the detail screen; tapping any other shop does nothing.
        // position indexes shops directly, so the list must have no header rows.
        if (((NearbyItem)fragment.shops.get(position)).getStatus().equals("1")){
            Intent intent = new Intent(fragment.getActivity(), MapDetailsActivity.class);
            intent.putExtra("flag", ((NearbyItem)fragment.shops.get(position)).getFlag());
            intent.putExtra("phone", ((NearbyItem)fragment.shops.get(position)).getPhone());
            fragment.startActivity(intent);
        }
    }
}
