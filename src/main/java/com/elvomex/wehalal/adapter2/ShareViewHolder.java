/*
 * Caches the widgets of one invite_share_item row for ShareAdapter; avatarView receives the SMS
 * click listener.
 */
package com.elvomex.wehalal.adapter2;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ShareViewHolder {

    TextView nameView;

    TextView distanceView;

    ImageView avatarView;
    
    RelativeLayout container;
    
    final ShareAdapter adapter;
    
    ShareViewHolder(ShareAdapter shareAdapter){
    	this.adapter = shareAdapter;
    }


	
	

}
