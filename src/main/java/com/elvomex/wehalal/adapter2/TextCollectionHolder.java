/*
 * Caches the child views of one text_cannel_row for TextCollectionAdapter, which sets the fields
 * after inflation and stores the holder as the row's tag. checkBox is public so code outside the
 * package can reach it.
 */
package com.elvomex.wehalal.adapter2;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TextCollectionHolder {
	ImageView photoView;

	TextView titleView;

	TextView timeView;

	TextView dateView;

	TextView authorView;

	TextView sourceView;

	ImageView flagIcon;

	public CheckBox checkBox;

	RelativeLayout rowLayout;

	final TextCollectionAdapter owner;
	
	public TextCollectionHolder(TextCollectionAdapter owner) {
		this.owner = owner;
	}

}
