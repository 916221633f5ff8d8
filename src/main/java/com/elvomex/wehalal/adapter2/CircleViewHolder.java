/*
 * Caches the widgets of one circle_list_item_2 row, so CircleAdapter looks them up only when the
 * row is first inflated; the adapter fills every field and keeps the holder as the row's tag.
 */
package com.elvomex.wehalal.adapter2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class CircleViewHolder {
	
	ImageView[] imageViews;

	TextView replyCountView;

    TextView timeView;

	TextView nameView;

	TextView cityView;
	
	TextView dateView;
	
	TextView contentView;
	
	LinearLayout imageRowContainer;

	TextView titleView;
	
	TextView likeCountView;
	
	TextView commentCountView;
	
	LinearLayout topRowContainer;
	
	LinearLayout middleRowContainer;

	LinearLayout bottomRowContainer;
	
	RelativeLayout container;
	
	final CircleAdapter adapter;
	
	CircleViewHolder( CircleAdapter circleAdapter ){
		this.adapter = circleAdapter;
	}
	
	
	
}
