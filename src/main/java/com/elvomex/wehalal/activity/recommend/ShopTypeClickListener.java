/*
 * Switches RecommendShopFragment to another shop type. It moves the selected state to the tapped
 * tab, resets paging, clears the list and loads page 1 of the new type.
 */
package com.elvomex.wehalal.activity.recommend;

import android.view.View;

import com.elvomex.wehalal.bean.Shop;

class ShopTypeClickListener implements View.OnClickListener {
    final RecommendShopFragment fragment;
    private final Shop shopType;
    ShopTypeClickListener(RecommendShopFragment fragment,Shop shopType) {
        this.fragment = fragment;
        this.shopType = shopType;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(true);
        // Tab ids are their indexes, so tapping the selected tab keeps it selected but still
        // reloads its first page.
        if (fragment.selectedView != null && v.getId() != fragment.selectedView.getId())
            fragment.selectedView.setSelected(false);
        fragment.selectedView = v;

        // Must be reset before loadShops runs, which would otherwise skip the request when the
        // previous type had run out of pages.
        fragment.pageIndex = 1;
        fragment.noMoreData = false;
        // The cleared list is redrawn at once, so no row of the old type is tapped meanwhile.
        fragment.shops.clear();
        fragment.shopAdapter.notifyDataSetChanged();
        fragment.currentShopTypeId = shopType.getShopTypeId();
        fragment.loadShops(fragment.currentShopTypeId);
    }
}
