/*
 * Caches the child views of one circle_collection_row so CircleCollectionAdapter fills them
 * through fields instead of repeated findViewById calls. The adapter sets every view field right
 * after inflating and keeps the holder as the row's tag.
 */
package com.elvomex.wehalal.adapter2;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class CircleCollectionHolder {
	RelativeLayout rowLayout;

	ImageView photoView;

	TextView titleView;
	
	TextView badgeView;

	TextView summaryView;

	TextView timeView;

	TextView dateView;

	TextView tagView;

	TextView sourceView;
	
	ImageView flagIcon;
	
	public CheckBox checkBox;

	LinearLayout leftLayout;
	
	LinearLayout centerLayout;
	
	LinearLayout rightLayout;

	final CircleCollectionAdapter owner;
	
	public CircleCollectionHolder(CircleCollectionAdapter owner) {
		this.owner = owner;
	}


}
