/*
 * Pauses the post list's image loader while the list is dragged or flung. When the list stops, it
 * loads more posts if the last row is on screen, limits image loading to the visible rows, resumes
 * the loader and redraws the list.
 */
package com.elvomex.wehalal.activity.my;

import android.widget.AbsListView;
import android.widget.ListView;

class PostsScrollListener implements AbsListView.OnScrollListener {

	final MyPostsActivity activity;
	
	PostsScrollListener(MyPostsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_FLING:
			// lock activity.imageloader
			activity.imageLoader.lock();
			break;
		case SCROLL_STATE_IDLE:
			// 如果拖动到最后一个item，加载出新的数据，其它情况不加载
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				activity.loadPosts();
			} 
			ListView listView = (ListView) view;
			int firstVisibleItem = listView.getFirstVisiblePosition();
			int lastVisibleItem = listView.getLastVisiblePosition();
			// The last position is clamped to posts.size() - 1, which is -1 when there are no
			// posts.
			if (lastVisibleItem >= activity.posts.size()) {
				lastVisibleItem = activity.posts.size() - 1;
			}
			activity.imageLoader.setLoadLimit(firstVisibleItem, lastVisibleItem);
			activity.imageLoader.unlock();
			activity.postAdapter.notifyDataSetChanged();
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			activity.imageLoader.lock();
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

}
