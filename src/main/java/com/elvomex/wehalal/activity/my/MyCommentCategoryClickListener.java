/*
 * Switches the comment list between three categories when a tab view is tapped. It moves the
 * selected state to the tapped view and resets the activity's paging fields: currentPage goes back
 * to 1 and loadedAll to false. It then sets listType, empties commentList and asks the activity to
 * load page 1 for the current member.
 */
package com.elvomex.wehalal.activity.my;

import android.view.View;
import android.widget.BaseAdapter;

import com.elvomex.wehalal.MuslimHomeApplication;

class MyCommentCategoryClickListener implements View.OnClickListener
{
	final MyCommentActivity activity;

	MyCommentCategoryClickListener(MyCommentActivity activity)
	{
		this.activity = activity;
	}
	@Override
	public void onClick(View view) {

		view.setSelected(true);
		// The old tab is deselected only when it is a different view, so tapping the selected tab
		// again keeps it selected and still reloads its category.
		if ((this.activity.selectedTab != null) && (view.getId() != this.activity.selectedTab.getId())) {
			this.activity.selectedTab.setSelected(false);
		}
		this.activity.selectedTab = view;
		// The tab's view id is used directly as the category index: id 0 maps to listType 1, 1 to
		// 2 and 2 to 3. Any other id still moves the selection but clears and loads nothing.
		int id = ((Integer) view.getId()).intValue();
		// 列表类型: 1 店铺, 2 圈子, 3 百科
		if (id == 0) {
			this.activity.currentPage = 1;
			this.activity.loadedAll = false;
			this.activity.listType = 1;
			this.activity.commentList.clear();
			this.activity.loadComments(MuslimHomeApplication.getMemberNo(), this.activity.listType, this.activity.currentPage);
		} else if (id == 1) {
			this.activity.currentPage = 1;
			this.activity.loadedAll = false;
			this.activity.listType = 2;
			this.activity.commentList.clear();
			this.activity.loadComments(MuslimHomeApplication.getMemberNo(), this.activity.listType, this.activity.currentPage);
		} else if (id == 2) {
			this.activity.currentPage = 1;
			this.activity.loadedAll = false;
			this.activity.listType = 3;
			this.activity.commentList.clear();
			this.activity.loadComments(MuslimHomeApplication.getMemberNo(), this.activity.listType, this.activity.currentPage);
		}
		// the cleared rows leave the list at once, whichever adapter shows them
		if (this.activity.listView.getAdapter() != null)
			((BaseAdapter) this.activity.listView.getAdapter()).notifyDataSetChanged();
	}
}
