/*
 * Pauses image loading while the post list moves. When it stops, the next page for postTypeId
 * loads if the last row is visible, and images are allowed again only for the visible range.
 */
package com.elvomex.wehalal.activity.circle;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

class CirclePostsScrollListener implements OnScrollListener {

	final CirclePostsActivity activity;
	
	CirclePostsScrollListener(CirclePostsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING : // 较高速度滚动列表时状态
			activity.imageLoader.lock();
			break;
			
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL : // 滚动列表时状态
			activity.imageLoader.lock();
			break;
			
		case OnScrollListener.SCROLL_STATE_IDLE : // 滚动结束时状态
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				activity.loadPostsByType(activity.postTypeId, activity.page);
			}

			ListView lv = (ListView) view;
			int first = lv.getFirstVisiblePosition();
			int end = lv.getLastVisiblePosition();

			// Clamps end to the last post index; with 8 posts and a last visible position of 8,
			// end becomes 7.
			if (end >= activity.posts.size()) {
				end = activity.posts.size() - 1;
			}

			activity.imageLoader.setLoadLimit(first, end);
			// No adapter refresh follows the unlock on this screen.
			activity.imageLoader.unlock();
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
}
