/*
 * Pauses the contact list's image loader while the list is dragged or flung. When the list
 * settles, image loading is limited to the visible rows and resumed, and the list is redrawn.
 */
package com.elvomex.wehalal.activity.my;

import android.widget.AbsListView;
import android.widget.ListView;

class SearchMailScrollListener implements AbsListView.OnScrollListener {

	final SearchMailActivity activity;
	
	SearchMailScrollListener(SearchMailActivity activity) {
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
			// The last visible position is clamped to contacts.size() - 1, so 8 with 8 contacts
			// becomes 7, and with no contacts the bound is -1.
			if (lastVisibleItem >= activity.contacts.size()) {
				lastVisibleItem = activity.contacts.size() - 1;
			}
			activity.imageLoader.setLoadLimit(firstVisibleItem, lastVisibleItem);
			activity.imageLoader.unlock();
			activity.contactAdapter.notifyDataSetChanged();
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
