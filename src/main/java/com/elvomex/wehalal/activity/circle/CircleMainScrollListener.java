/*
 * Pauses image loading while the circle main list moves. When it stops, the next page loads if the
 * last row is visible, and images are allowed again only for the visible range.
 */
package com.elvomex.wehalal.activity.circle;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.elvomex.wehalal.MuslimHomeApplication;

class CircleMainScrollListener implements OnScrollListener {

	final CircleMainActivity activity;
	
	CircleMainScrollListener(CircleMainActivity activity) {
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
			// Reaching the last row pages further only on tab 0 (loadAttentionPosts) and tab 2
			// (loadUserPosts); tab 1 never pages here.
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				if (activity.tabIndex == 0) {
					activity.loadAttentionPosts(MuslimHomeApplication.getMemberNo(), activity.page);
				} else if (activity.tabIndex == 2) {
					activity.loadUserPosts(MuslimHomeApplication.getMemberNo(), activity.page);
				}
			}

			ListView lv = (ListView) view;
			int first = lv.getFirstVisiblePosition();
			int end = lv.getLastVisiblePosition();

			// The last visible position can run past posts; for example, with 10 posts and a last
			// visible position of 11, end becomes 9.
			if (end >= activity.posts.size()) {
				end = activity.posts.size() - 1;
			}

			activity.imageLoader.setLoadLimit(first, end);
			activity.imageLoader.unlock();
			// Refreshing the adapter rebinds the visible rows now that loading is unlocked.
			activity.postAdapter.notifyDataSetChanged();
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
}
