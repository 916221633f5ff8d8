/*
 * Handles a tap on the shop-type tab built for one Shop. It marks that tab selected and unselects
 * the previous one through the shared selectedTypeView. It then resets paging to page 1 for the
 * shop's type id. For tab ids 0 to 3, it also clears noMoreData and the list, redraws, and loads
 * the first page.
 */
package com.elvomex.wehalal.activity.my;

import android.view.View;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.bean.Shop;

class MyCollectionMapTabClickListener implements View.OnClickListener {

    final MyCollectionMapActivity activity;
    private final Shop item;

    MyCollectionMapTabClickListener(MyCollectionMapActivity activity, Shop item) {
        this.activity = activity;
        this.item = item;
    }

    /**
     * Tab点击
     */
    @Override
    public void onClick(View v) {
        v.setSelected(true);
        // Comparing ids keeps a second tap on the same tab selected rather than unselecting it.
        if ((activity.selectedTypeView != null) && (v.getId() != activity.selectedTypeView.getId())) {
            activity.selectedTypeView.setSelected(false);
        }
        activity.selectedTypeView = v;
        // The view id serves as the tab position; ids outside 0 to 3 still update the page and
        // type id but load nothing.
        int pos = Integer.valueOf(v.getId());
        activity.currentPage = 1;
        activity.currentShopTypeId = item.getShopTypeId();
        if (pos == 0) {
            activity.noMoreData = false;
            activity.shops.clear();
            activity.shopAdapter.notifyDataSetChanged();
            activity.loadShops(MuslimHomeApplication.getMemberNo(), activity.currentPage, activity.currentShopTypeId);
        } else if (pos == 1) {
            activity.noMoreData = false;
            activity.shops.clear();
            activity.shopAdapter.notifyDataSetChanged();
            activity.loadShops(MuslimHomeApplication.getMemberNo(), activity.currentPage, activity.currentShopTypeId);
        } else if (pos == 2) {
            activity.noMoreData = false;
            activity.shops.clear();
            activity.shopAdapter.notifyDataSetChanged();
            activity.loadShops(MuslimHomeApplication.getMemberNo(), activity.currentPage, activity.currentShopTypeId);
        } else if (pos == 3) {
            activity.noMoreData = false;
            activity.shops.clear();
            activity.shopAdapter.notifyDataSetChanged();
            activity.loadShops(MuslimHomeApplication.getMemberNo(), activity.currentPage, activity.currentShopTypeId);
        }
    }
}
