/*
 * Pauses the shop list's image loader during drag and fling. When the list comes to rest, it loads
 * more shops if the last row is visible, limits image loading to the visible rows, resumes the
 * loader and redraws the list.
 */
package com.elvomex.wehalal.activity.my;

import android.widget.AbsListView;
import android.widget.ListView;

class RecommendScrollListener implements AbsListView.OnScrollListener {

	final MyRecommendActivity activity;
	
	RecommendScrollListener(MyRecommendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case SCROLL_STATE_FLING:
			activity.imageLoader.lock();
			break;
		case SCROLL_STATE_IDLE:
			// 如果拖动到最后一个item，加载出新的数据，其它情况不加载
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				activity.loadRecommendShops();
			} 
			ListView listView = (ListView) view;
			int firstVisibleItem = listView.getFirstVisiblePosition();
			int lastVisibleItem = listView.getLastVisiblePosition();
			// With 5 shops a reported last position of 6 becomes 4; with no shops the bound
			// becomes -1.
			if (lastVisibleItem >= activity.shops.size()) {
				lastVisibleItem = activity.shops.size() - 1;
			}
			activity.imageLoader.setLoadLimit(firstVisibleItem, lastVisibleItem);
			activity.imageLoader.unlock();
			activity.shopAdapter.notifyDataSetChanged();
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
