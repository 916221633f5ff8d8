/*
 * Holds the looked-up child views of one muslim_cannel_row so MuslimCollectionAdapter can refill a
 * recycled row straight from these fields.
 */
package com.elvomex.wehalal.adapter2;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class MuslimCollectionHolder {
	TextView nameView;

	TextView ageView;

	TextView jobView;

	TextView addressView;

	ImageView avatarView;

	ImageView genderIcon;
	
	TextView timeView;

	public CheckBox checkBox;
	
	final MuslimCollectionAdapter owner;
	
	public MuslimCollectionHolder(MuslimCollectionAdapter owner) {
		this.owner = owner;
	}

}
