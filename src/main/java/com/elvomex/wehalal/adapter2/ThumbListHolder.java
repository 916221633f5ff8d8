/*
 * Caches the views of one zone_item_row for ThumbListAdapter, which keeps the holder as the row's
 * tag.
 */
package com.elvomex.wehalal.adapter2;

import android.widget.ImageView;
import android.widget.TextView;

class ThumbListHolder {
	ImageView photoView;

	ImageView flagIcon;

	TextView titleView;

	TextView subtitleView;
	
	final ThumbListAdapter owner;
	
	ThumbListHolder(ThumbListAdapter owner) {
		this.owner = owner;
	}

}
