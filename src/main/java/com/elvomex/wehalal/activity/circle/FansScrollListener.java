/*
 * Pauses the PrivateFansActivity image loader while its list is touched or flung. When scrolling
 * stops, it requests the next page if the last row is visible. It then limits image loading to the
 * visible rows, resumes the loader and refreshes the adapter.
 */
package com.elvomex.wehalal.activity.circle;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.elvomex.wehalal.MuslimHomeApplication;

class FansScrollListener implements OnScrollListener {
	final PrivateFansActivity activity;

	FansScrollListener(PrivateFansActivity activity) {
		this.activity = activity;
	}

	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case OnScrollListener.SCROLL_STATE_FLING:
			activity.imageLoader.lock();
			break;
		case OnScrollListener.SCROLL_STATE_IDLE:
			if (view.getLastVisiblePosition() == (view.getCount() - 1)) {
				// The activity's flag picks which list is extended; any value other than these
				// three loads nothing.
				if (activity.flag.equals("heFans")) {
					activity.loadOtherFans(MuslimHomeApplication.getMemberNo(),
							activity.otherMemberNo);
				} else if (activity.flag.equals("myFans")) {
					activity.loadFans(MuslimHomeApplication.getMemberNo());
				} else if (activity.flag.equals("heAttention")) {
					activity.loadOtherFriends(MuslimHomeApplication.getMemberNo(),
							activity.otherMemberNo);
				}

			}

			ListView listView = (ListView) view;
			int start = listView.getFirstVisiblePosition();
			int end = listView.getLastVisiblePosition();
			// The last visible position can pass friendList's end, so it is clamped to the last
			// index: with 5 entries and end 6, end becomes 4.
			if (end >= activity.friendList.size()) {
				end = activity.friendList.size() - 1;
			}
			activity.imageLoader.setLoadLimit(start, end);
			activity.imageLoader.unlock();
			activity.adapter.notifyDataSetChanged();
			break;
		case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			activity.imageLoader.lock();
			break;
		default:
			break;
		}
	}
}
