/*
 * Caches a picture row's image view and its position-tagged clickable view.
 */
package com.elvomex.wehalal.a.news;

import android.widget.ImageView;
import android.widget.TextView;

class PictureHolder {
	ImageView imageView;
	TextView titleView;
	final PictureAdapter adapter;
	PictureHolder(PictureAdapter adapter){
		this.adapter = adapter;
	}
}
