/*
 * Caches a news row's five child views so recycled rows rebind without lookups.
 */
package com.elvomex.wehalal.a.news;

import android.widget.ImageView;
import android.widget.TextView;

class NewsHolder {
	ImageView imageView;
	TextView titleView;
	TextView subtitleView;
	TextView dateView;
	TextView tagView;
	final NewsAdapter adapter;
	NewsHolder(NewsAdapter adapter){
		this.adapter = adapter;
	}
}
