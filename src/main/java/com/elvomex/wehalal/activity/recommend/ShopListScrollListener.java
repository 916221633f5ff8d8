/*
 * Links image loading and paging of RecommendShopFragment's list to scroll state. Loading is
 * locked while the user drags or flings. When scrolling stops, the visible range is loaded and, if
 * the last row is showing, the next page is requested.
 */
package com.elvomex.wehalal.activity.recommend;

import android.widget.AbsListView;
import android.widget.ListView;

class ShopListScrollListener implements AbsListView.OnScrollListener {
    final RecommendShopFragment fragment;
    ShopListScrollListener(RecommendShopFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_FLING:
                fragment.imageLoader.lock();
                break;
            case SCROLL_STATE_IDLE:
                // loadShops does nothing once noMoreData is set, so resting at the end of a
                // finished list sends no request.
                if (view.getLastVisiblePosition() == view.getCount() - 1)
                    fragment.loadShops(fragment.currentShopTypeId);
                ListView lv = (ListView) view;
                int fvi = lv.getFirstVisiblePosition();
                int lvi = lv.getLastVisiblePosition();
                // Example: with 14 shops, a last visible position of 14 is clamped to 13 so the
                // load limit stays inside the list.
                if (lvi >= fragment.shops.size())//最后一组数据时，会出现多显示一项的情况
                    lvi = fragment.shops.size() - 1;
                fragment.imageLoader.setLoadLimit(fvi, lvi);
                fragment.imageLoader.unlock();
                // Redraws the rows so the unlocked loader can fill images for the visible range.
                fragment.shopAdapter.notifyDataSetChanged();
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                fragment.imageLoader.lock();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
