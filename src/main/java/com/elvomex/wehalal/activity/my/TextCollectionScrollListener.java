/*
 * Pauses the activity's image loader while the list is being dragged or flung. When scrolling
 * stops, it limits loading to the visible rows, resumes the loader and refreshes the adapter so
 * those rows can draw their images. onScroll does nothing.
 */
package com.elvomex.wehalal.activity.my;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

class TextCollectionScrollListener implements OnScrollListener {

	final MyCollectionTextActivity activity;

	TextCollectionScrollListener(MyCollectionTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
			activity.imageLoader.lock();
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:

			ListView listView = (ListView) view;
			int start = listView.getFirstVisiblePosition();
			int end = listView.getLastVisiblePosition();

			// The last visible position can run past the last article, for example on an extra
			// row, so with 10 articles and end 10, end is clamped to 9.
			if (end >= activity.articles.size()) {
				end = activity.articles.size() - 1;
			}

			activity.imageLoader.setLoadLimit(start, end);
			activity.imageLoader.unlock();
			activity.adapter.notifyDataSetChanged();
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			activity.imageLoader.lock();
			break;
		}
	}
}
