/*
 * Pauses image loading while the shop list is flung or dragged. Once it settles, loading is
 * limited to the visible rows and resumed, and the adapter is refreshed. Settling with the last
 * row in view also requests the current page number.
 */
package com.elvomex.wehalal.activity.map;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

class ListScrollListener implements OnScrollListener {

    final MapMainActivity activity;

    ListScrollListener(MapMainActivity activity){
        this.activity = activity;
    }

	@Override
	public void onScroll(AbsListView mListView, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
			activity.imageLoader.lock();
			break;

		case OnScrollListener.SCROLL_STATE_IDLE:
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				activity.queryShops(activity.currentShopTypeId,activity.pageNumber);
			}
			ListView listView = (ListView) view;
			int first = listView.getFirstVisiblePosition();
			int last = listView.getLastVisiblePosition();
			// Clamps the range to the shop list; e.g. with 10 shops and an extra row at position
			// 10 visible, last becomes 9.
			last = last >= activity.shops.size() ? activity.shops.size() - 1 : last;
			activity.imageLoader.setLoadLimit(first, last);
			// The limit is set before unlocking, so only visible rows load once loading resumes.
			activity.imageLoader.unlock();
			activity.shopAdapter.notifyDataSetChanged();
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			activity.imageLoader.lock();
			break;

		default:
			break;
		}
	}

}
