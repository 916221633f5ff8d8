/*
 * Keeps image loading to the rows on screen. While the list is dragged or flung, the activity's
 * image loader is locked. When scrolling stops, the loader gets the visible range, is unlocked and
 * the adapter is redrawn.
 */
package com.elvomex.wehalal.activity.my;

import android.widget.AbsListView;
import android.widget.ListView;

class MyMessageScrollListener implements AbsListView.OnScrollListener
{
	final MyMessageActivity activity;

	MyMessageScrollListener(MyMessageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_IDLE:
			ListView listView = (ListView) view;
			int first = listView.getFirstVisiblePosition();
			int last = listView.getLastVisiblePosition();
			// The last visible position can reach or pass the end of contactUsers. With 5 contacts
			// and last = 5, the limit is clamped to 4.
			if (last >= this.activity.contactUsers.size()) {
				last = this.activity.contactUsers.size() - 1;
			}
			this.activity.imageLoader.setLoadLimit(first, last);
			this.activity.imageLoader.unlock();
			this.activity.messageAdapter.notifyDataSetChanged();
			break;
		case SCROLL_STATE_TOUCH_SCROLL:
			activity.imageLoader.lock();
			break;
		case SCROLL_STATE_FLING:
			activity.imageLoader.lock();
			break;
		}
	}
}
