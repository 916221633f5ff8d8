/*
 * Handles the three header buttons of the text collection screen. Each button sets the activity's
 * static pageNo to 1 or 2 and swaps which of deleteLayout and cancelLayout is visible. Going to
 * page 2 empties the list and queries the current member's collections again, while cancel returns
 * to page 1 and calls deleteSelected.
 */
package com.elvomex.wehalal.activity.my;

import android.view.View;
import android.view.View.OnClickListener;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;

class TextCollectionClickListener implements OnClickListener {

	final MyCollectionTextActivity activity;

	TextCollectionClickListener(MyCollectionTextActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backLayout:
			// pageNo is static; it is reset to browsing mode here, and again when a visit starts.
			MyCollectionTextActivity.pageNo = 1;
			activity.finish();
			break;
		case R.id.cancelLayout:
			MyCollectionTextActivity.pageNo = 1;
			activity.deleteLayout.setVisibility(View.VISIBLE);
			activity.cancelLayout.setVisibility(View.GONE);
			// deleteSelected runs before the adapter is notified, so the list redraws with
			// whatever it changed.
			activity.deleteSelected();
			activity.adapter.notifyDataSetChanged();
			break;
		case R.id.rightLayout:
			MyCollectionTextActivity.pageNo = 2;
			activity.deleteLayout.setVisibility(View.GONE);
			activity.cancelLayout.setVisibility(View.VISIBLE);
			// The articles are cleared and the list refreshed before the query, so old rows
			// disappear first and the query refills them for the current member number.
			activity.articles.clear();
			activity.adapter.notifyDataSetChanged();
			activity.queryCollects(MuslimHomeApplication.getMemberNo());
			break;
		}
	}
}
