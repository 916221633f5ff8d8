/*
 * Gates ShopTypeFragment's image loading on the list's scroll state. Loading is locked while the
 * user drags or flings. When scrolling stops, loading is limited to the visible rows, unlocked,
 * and the adapter redraws.
 */
package com.elvomex.wehalal.activity.recommend;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

/** 推荐页列表滚动监听器. */
class RecommendScrollListener implements OnScrollListener {

	/** 推荐页切换Fragment. */
	final ShopTypeFragment fragment;

	/**
	 * 创建推荐页列表滚动监听器.
	 *
	 * @param fragment 推荐页切换Fragment
	 */
	RecommendScrollListener(ShopTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		// 滑动停止
		case OnScrollListener.SCROLL_STATE_IDLE:
			ListView listView = (ListView) view;
			int firstIndex = listView.getFirstVisiblePosition();
			int lastIndex = listView.getLastVisiblePosition();
			// The last visible position is clamped to the last shop type, e.g. 12 types with
			// lastIndex 12 give 11.
			if (lastIndex >= fragment.shopTypes.size()) {
				lastIndex = fragment.shopTypes.size() - 1;
			}
			fragment.imageLoader.setLoadLimit(firstIndex, lastIndex);
			// 报告解锁图片加载
			fragment.imageLoader.unlock();
			// The adapter redraws after the unlock, so the visible rows are bound again with
			// loading allowed.
			fragment.typeAdapter.notifyDataSetChanged();
			break;
		// 滑动时
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			// 报告锁定图片加载
			fragment.imageLoader.lock();
			break;
		// 滑动到最后迅速滚动
		case OnScrollListener.SCROLL_STATE_FLING:
			// 报告锁定图片加载
			fragment.imageLoader.lock();
			break;
		}
	}
}
