/*
 * Caches one list row's four child views so recycled rows skip repeated lookups.
 */
package com.elvomex.wehalal.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ItemViewHolder {
	ImageView icon;
	TextView title;
	TextView subtitle;
	TextView badge;
}
