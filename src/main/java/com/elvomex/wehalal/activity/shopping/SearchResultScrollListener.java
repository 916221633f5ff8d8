/*
 * Drives paging and image loading for the search-result grid from its scroll state. When scrolling
 * stops with the last item visible, more products are requested. The image loader is locked while
 * the user drags or flings. When scrolling stops, the loader is limited to the visible range and
 * unlocked.
 */
package com.elvomex.wehalal.activity.shopping;

import android.widget.AbsListView;
import android.widget.GridView;

class SearchResultScrollListener implements AbsListView.OnScrollListener {
    final ShoppingSearchResultActivity activity;

    SearchResultScrollListener(ShoppingSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                int lastVisibile = view.getLastVisiblePosition();
                // Example: with 20 items the last index is 19, and if that cell is visible when
                // scrolling settles, searchProducts is called for more.
                if (lastVisibile == view.getCount() - 1) {
                    activity.searchProducts();
                }
                GridView gv = (GridView) view;
                int firstPosition = gv.getFirstVisiblePosition();
                int lastPosition = gv.getLastVisiblePosition();
                // Clamps the upper bound to the last product index. With 12 products and
                // lastPosition 13, the limit ends at 11.
                if (lastPosition >= activity.products.size()) {
                    lastPosition = activity.products.size() - 1;
                }
                activity.imageLoader.setLoadLimit(firstPosition, lastPosition);
                // The limit is set before unlocking, so the loader resumes with the current
                // visible range.
                activity.imageLoader.unlock();
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                activity.imageLoader.lock();
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                activity.imageLoader.lock();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
