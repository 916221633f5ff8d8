/*
 * Pauses image loading while the follow list moves. When it stops, more friends are requested if
 * the last row is visible, and images are allowed again only for the visible rows.
 */
package com.elvomex.wehalal.activity.circle;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.elvomex.wehalal.MuslimHomeApplication;

class PrivateAttentionScrollListener implements OnScrollListener {

	final PrivateAttentionActivity activity;
	
	PrivateAttentionScrollListener(PrivateAttentionActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING : // 较高速度滚动列表时状态
			activity.imageLoader.lock();
			break;
			
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL : // 滚动列表时状态
			activity.imageLoader.lock();
			break;
			
		case OnScrollListener.SCROLL_STATE_IDLE : // 滚动结束时状态
			if (view.getLastVisiblePosition() == view.getCount() - 1) {
				// Stopping on the last row calls loadFriends with only the logged-in member
				// number.
				activity.loadFriends(MuslimHomeApplication.getMemberNo());
			}

			ListView lv = (ListView) view;
			int first = lv.getFirstVisiblePosition();
			int end = lv.getLastVisiblePosition();

			// Clamps end to the last friend index; with 5 friends and a last visible position of
			// 6, end becomes 4.
			if (end >= activity.friendList.size()) {
				end = activity.friendList.size() - 1;
			}

			activity.imageLoader.setLoadLimit(first, end);
			activity.imageLoader.unlock();
			break;
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
}
