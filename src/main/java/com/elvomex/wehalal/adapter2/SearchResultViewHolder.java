/*
 * Caches the widgets of one search_result_item row, with the follow icon in genderIconView;
 * SearchResultAdapter fills them on inflate and reuses them.
 */
package com.elvomex.wehalal.adapter2;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class SearchResultViewHolder {

    TextView nameView;

    TextView ageView;

    TextView signView;
    
    TextView distanceView;

    ImageView avatarView;

    ImageView genderIconView;

    ImageView genderBadgeView;

    RelativeLayout container;
    
    final SearchResultAdapter adapter;
    
    SearchResultViewHolder( SearchResultAdapter searchResultAdapter ){
    	this.adapter = searchResultAdapter;
    }
	

}
