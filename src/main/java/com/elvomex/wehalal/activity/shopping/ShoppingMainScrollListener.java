/*
 * Holds back image loading in ShoppingMainActivity's list. The shared imageLoader is locked while
 * the user drags or flings. When scrolling stops, loading is limited to the visible rows, the
 * loader is unlocked, and the adapter is refreshed so those rows ask for their images.
 */
package com.elvomex.wehalal.activity.shopping;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

class ShoppingMainScrollListener implements OnScrollListener {

	final ShoppingMainActivity activity;

	ShoppingMainScrollListener(ShoppingMainActivity activity){
		this.activity=activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {

	}
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
			activity.imageLoader.lock();
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			// load images only for the rows visible once scrolling stops
			ListView scrollView=(ListView) view;
			int first=scrollView.getFirstVisiblePosition();
			int end=scrollView.getLastVisiblePosition();
			// Clamps end to the last valid index. With 5 types and a last visible position of 5,
			// end becomes 4; with an empty list it becomes -1.
			if(end>=activity.productTypes.size()){
				end=activity.productTypes.size()-1;
			}
			activity.imageLoader.setLoadLimit(first, end);
			activity.imageLoader.unlock();
			activity.typeAdapter.notifyDataSetChanged();
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			activity.imageLoader.lock();
			break;
		}
	}
}
