/*
 * Caches the widgets of one attention_item row; PrivateAttentionAdapter fills them once on inflate
 * and reuses them on every later bind of that row.
 */
package com.elvomex.wehalal.adapter2;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PrivateAttentionViewHolder {

	TextView nameView;

	TextView ageView;

	TextView signView;

	TextView distanceView;

	ImageView avatarView;

	ImageView followButton;

	ImageView genderBadgeView;

	RelativeLayout container;

	final PrivateAttentionAdapter adapter;

	PrivateAttentionViewHolder(PrivateAttentionAdapter privateAttentionAdapter) {
		this.adapter = privateAttentionAdapter;
	}

}
