/*
 * Holds the child views of one place_item_row so SummaryListAdapter can rebind a recycled row
 * through its tag.
 */
package com.elvomex.wehalal.adapter2;

import android.widget.LinearLayout;
import android.widget.TextView;

class SummaryListHolder {
	LinearLayout rowLayout;

	TextView titleView;

	TextView subtitleView;

	TextView footerView;
	
	final SummaryListAdapter owner;

	SummaryListHolder(SummaryListAdapter owner) {
		this.owner = owner;
	}
}
