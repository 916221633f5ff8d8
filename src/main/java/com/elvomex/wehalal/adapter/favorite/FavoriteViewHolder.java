/*
 * Holds the text views of one inflated favorite row so FavoriteAdapter.getView can rebind them
 * without repeated lookups.
 */
package com.elvomex.wehalal.adapter.favorite;

import android.widget.TextView;

class FavoriteViewHolder {
	final FavoriteAdapter adapter;

	FavoriteViewHolder(FavoriteAdapter adapter) {
		this.adapter = adapter;
	}

	// 级别图标
	TextView levelIcon;
	TextView titleView;
	TextView detailView;

	// 收藏
	TextView favoriteView;
	// 赞
	TextView likeView;

}
