/*
 * Holds one grid row's image and label views, plus the adapter that created it.
 */
package com.elvomex.wehalal.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public class ImageViewHolder {

	ImageView image;
	final ImageGridAdapter owner;
	TextView label;

	public ImageViewHolder(ImageGridAdapter owner) {
		super();
		this.owner = owner;
	}
}
