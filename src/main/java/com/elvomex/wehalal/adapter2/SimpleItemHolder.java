/*
 * Caches the child views of one simple_item row for SimpleItemAdapter, which stores the holder as
 * the row's tag.
 */
package com.elvomex.wehalal.adapter2;

import android.widget.LinearLayout;
import android.widget.TextView;

class SimpleItemHolder {
	LinearLayout rowLayout;

	TextView titleView;

	TextView subtitleView;
	
	TextView extraView;

	TextView footerView;
	
	final SimpleItemAdapter owner;
	
	SimpleItemHolder(SimpleItemAdapter owner) {
		this.owner = owner;
	}
}
