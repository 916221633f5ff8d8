/*
 * Caches a collection row's child views; checkBox is public so code outside the package can reach
 * it through the row's tag.
 */
package com.elvomex.wehalal.adapter2;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class CollectionHolder {
	final CollectionAdapter adapter;
	public CheckBox checkBox;
	TextView nameView;
	TextView subtitleView;
	TextView detailView;
	TextView extraView;
	TextView footerView;
	ImageView iconView;
	ImageView statusIcon;
	
	public CollectionHolder(CollectionAdapter adapter) {
		this.adapter = adapter;
	}
}
