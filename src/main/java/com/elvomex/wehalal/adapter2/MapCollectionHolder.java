/*
 * Caches the child views of one map_cannel_row so MapCollectionAdapter rebinds a recycled row
 * without new findViewById calls. The adapter keeps the holder as the row's tag.
 */
package com.elvomex.wehalal.adapter2;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class MapCollectionHolder {
	TextView titleView;

	TextView distanceView;

	TextView addressView;

	TextView phoneView;

	TextView sourceView;

	ImageView photoView;

	ImageView mapIcon;

	TextView categoryView;

	TextView timeView;

	public CheckBox checkBox;
	
	final MapCollectionAdapter owner;
	
	public MapCollectionHolder(MapCollectionAdapter owner) {
		this.owner = owner;
	}

}
