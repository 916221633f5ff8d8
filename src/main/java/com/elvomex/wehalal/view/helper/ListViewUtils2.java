/*
 * Sets a list view's height so that all rows fit, by measuring each adapter view unconstrained and
 * adding the dividers between rows.
 */
package com.elvomex.wehalal.view.helper;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils2 {

	public static void setListViewHeight(ListView listView) {

		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}

		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View adpView = adapter.getView(i, null, listView);
			adpView.measure(0, 0);
			totalHeight += adpView.getMeasuredHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// For example, three 40 px rows with a 1 px divider give 40*3 + 1*2 = 122.
		params.height = totalHeight + listView.getDividerHeight()
				* (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

}
