/*
 * Caches both designs' container, title and image views for a showcase row, so recycled rows
 * rebind without lookups.
 */
package com.elvomex.wehalal.a.product;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ShowcaseHolder {
	RelativeLayout evenRow;
	RelativeLayout oddRow;
	TextView oddText;
	TextView evenText;
	ImageView evenImage;
	ImageView oddImage;
	final ShowcaseAdapter adapter;
	ShowcaseHolder(ShowcaseAdapter adapter){
		this.adapter = adapter;
	}
}
