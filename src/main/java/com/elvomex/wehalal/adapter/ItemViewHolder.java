/*
 * Caches one list row's title, subtitle, icon and container views, so ItemListAdapter looks them
 * up only once per inflated row.
 */
package com.elvomex.wehalal.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder {

    TextView subtitle;
    final ItemListAdapter owner;
    TextView title;
    ImageView icon;
    RelativeLayout container;
    ItemViewHolder(ItemListAdapter owner) {
        this.owner = owner;
    }
}
