/*
 * Keeps the neighbour list's image loader paused while the list is dragged or flung. Once the list
 * comes to rest, it limits loading to the visible rows, resumes the loader and redraws the rows.
 */
package com.elvomex.wehalal.activity.my;

import android.widget.AbsListView;
import android.widget.ListView;

class NearbyScrollListener implements AbsListView.OnScrollListener {

	final NearbyUserActivity activity;
	
	NearbyScrollListener(NearbyUserActivity activity) {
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
			ListView listView = (ListView) view;
			int firstVisibleItem = listView.getFirstVisiblePosition();
			int lastVisibleItem = listView.getLastVisiblePosition();
			// If the list reports last visible 12 with 10 neighbours, the bound is clamped to 9;
			// with no neighbours it becomes -1.
			if (lastVisibleItem >= activity.neighbours.size()) {
				lastVisibleItem = activity.neighbours.size() - 1;
			}
			activity.imageLoader.setLoadLimit(firstVisibleItem, lastVisibleItem);
			activity.imageLoader.unlock();
			activity.userAdapter.notifyDataSetChanged();
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			activity.imageLoader.lock();
			break;
		default:
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}

}
