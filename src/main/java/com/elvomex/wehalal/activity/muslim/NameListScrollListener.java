/*
 * Loads the next page of search results, with the current keyword, when the list comes to rest
 * with its last row visible.
 */
package com.elvomex.wehalal.activity.muslim;

import android.widget.AbsListView;

class NameListScrollListener implements AbsListView.OnScrollListener {
    final NameSearchFragment fragment;

    NameListScrollListener(NameSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Checked only once scrolling stops, so a fling to the bottom asks for one page
                // when it settles. searchNames does nothing once the last page has been seen.
                // Example: with 25 rows, the last visible position 24 equals count − 1.
                if (view.getLastVisiblePosition() == view.getCount() - 1) { // 已经滚动到最后一个元素
                    fragment.searchNames(fragment.currentKeyword);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                break;
        }
    }
}
