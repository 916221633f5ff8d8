/*
 * Loads the next page of results when scrolling stops with the last item of the list visible.
 */
package com.elvomex.wehalal.activity.muslim;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

class SearchScrollListener implements OnScrollListener {
	final FoodSearchFragment fragment;

	SearchScrollListener(FoodSearchFragment foodSearchFragment) {
		fragment = foodSearchFragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch(scrollState){
		case OnScrollListener.SCROLL_STATE_IDLE:
			// This check runs only when the list comes to rest, not on every scroll step. loadPage
			// itself does nothing once endReached is set.
			if(view.getLastVisiblePosition() == view.getCount() - 1){
				fragment.loadPage(fragment.keyword);
			}
			break;
		}
	}
}
