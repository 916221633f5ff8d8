/*
 * Keeps image loading locked while the collected-posts list is dragged or flung. When the list
 * settles, it limits loading to the visible rows, unlocks the loader and redraws so those rows
 * fetch their images.
 */
package com.elvomex.wehalal.activity.my;

import android.widget.AbsListView;
import android.widget.ListView;

class MyCollectionCircleScrollListener implements AbsListView.OnScrollListener {

    final MyCollectionCircleActivity activity;

    MyCollectionCircleScrollListener(MyCollectionCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:

                int start = ((ListView) absListView).getFirstVisiblePosition();
                int end = ((ListView) absListView).getLastVisiblePosition();
                // Clamps end to the last post index; for example, a last visible position of 8
                // with 6 posts gives 5, and no posts gives -1.
                if (end >= activity.posts.size()) {
                    end = activity.posts.size() - 1;
                }
                activity.imageLoader.setLoadLimit(start, end);
                activity.imageLoader.unlock();
                activity.postAdapter.notifyDataSetChanged();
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
