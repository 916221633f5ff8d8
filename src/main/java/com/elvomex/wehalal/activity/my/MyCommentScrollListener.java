/*
 * Loads the next page of comments when the list stops scrolling with its last row on screen. It
 * uses the activity's current listType and currentPage.
 */
package com.elvomex.wehalal.activity.my;

import android.widget.AbsListView;

import com.elvomex.wehalal.MuslimHomeApplication;

class MyCommentScrollListener implements AbsListView.OnScrollListener
{
	final MyCommentActivity activity;

	MyCommentScrollListener(MyCommentActivity activity)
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
			// getCount() - 1 is the last adapter position. With 10 rows, only a stop that shows
			// position 9 triggers a load, and a list with 0 rows compares against -1.
			if (view.getLastVisiblePosition() == view.getCount() - 1)
				activity.loadComments(MuslimHomeApplication.getMemberNo(), activity.listType, activity.currentPage);
			break;
		default:
			break;
		}
	}
}
