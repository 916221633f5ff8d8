/*
 * Limits image loading in the search result list to times when it is not moving. While the user
 * drags or flings, the image loader is locked. When scrolling stops, loading is limited to the
 * visible rows, the loader is unlocked and the adapter is refreshed so those rows request their
 * images.
 */
package com.elvomex.wehalal.activity.text;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

class SearchScrollListener implements OnScrollListener {
    
    final SearchActivity activity;

    SearchScrollListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        // Fling and touch scrolling both lock the loader, so image requests stop during any
        // movement.
        case OnScrollListener.SCROLL_STATE_FLING:
            activity.imageLoader.lock();
            break;
        case OnScrollListener.SCROLL_STATE_IDLE:
            ListView listView = (ListView) view;
            int firstVisiblePos = listView.getFirstVisiblePosition();
            int lastVisiblePos = listView.getLastVisiblePosition();
            // The last visible position can be past the end of the data when the list shows extra
            // rows, e.g. with 20 articles, a last position of 20 is clamped to 19.
            if (lastVisiblePos >= activity.articles.size()) {
                lastVisiblePos = activity.articles.size() - 1;
            }
            // The limit is set before unlocking and the adapter is refreshed last, so rebinding
            // requests images only for rows firstVisiblePos through lastVisiblePos.
            activity.imageLoader.setLoadLimit(firstVisiblePos, lastVisiblePos);
            activity.imageLoader.unlock();
            activity.resultAdapter.notifyDataSetChanged();
            break;
        case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            activity.imageLoader.lock();
            break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {

    }
}
