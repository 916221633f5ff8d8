/*
 * Caches the views of one chat row: a layout, a text view and an avatar for the own side and for
 * the other side, plus the owning ChatAdapter.
 */
package com.elvomex.wehalal.adapter2;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder {

    TextView ownTextView;

    ImageView otherAvatarView;

    ImageView ownAvatarView;

    RelativeLayout ownRow;

    RelativeLayout otherRow;

	TextView otherTextView;
    
	final ChatAdapter adapter;
	
	ItemViewHolder( ChatAdapter chatAdapter ){
		this.adapter = chatAdapter;
	}
	
	
	
}
