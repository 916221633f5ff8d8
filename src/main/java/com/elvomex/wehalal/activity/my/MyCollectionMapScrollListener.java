/*
 * Pages and throttles the collected-shops list. When the list comes to rest on its last row, it
 * asks the activity for more shops of the current type. It keeps the image loader locked while the
 * list moves, then limits loading to the visible rows and unlocks the loader once idle.
 */
package com.elvomex.wehalal.activity.my;

import android.widget.AbsListView;
import android.widget.ListView;

import com.elvomex.wehalal.MuslimHomeApplication;

class MyCollectionMapScrollListener implements AbsListView.OnScrollListener {

    final MyCollectionMapActivity activity;
    MyCollectionMapScrollListener(MyCollectionMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // 是否到底部
                if (absListView.getLastVisiblePosition() == (absListView.getCount() - 1)) {
                    activity.loadShops(MuslimHomeApplication.getMemberNo(), activity.currentPage, activity.currentShopTypeId);
                }

                int start = ((ListView) absListView).getFirstVisiblePosition();
                int end = ((ListView) absListView).getLastVisiblePosition();
                // Clamps end to the last shop index, so with no shops it becomes -1.
                if (end >= activity.shops.size()) {
                    end = activity.shops.size() - 1;
                }
                activity.imageLoader.setLoadLimit(start, end);
                activity.imageLoader.unlock();
                activity.shopAdapter.notifyDataSetChanged();
                break;
            case SCROLL_STATE_FLING:
                activity.imageLoader.lock();
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                activity.imageLoader.lock();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView absListView, int i, int i2, int i3) {

    }
}
