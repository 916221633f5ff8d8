/*
 * Caches the views of one NearbyAdapter row. NearbyAdapter fills it when inflating and reads it
 * back from the row's tag on reuse.
 */
package com.elvomex.wehalal.nearby;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class NearbyViewHolder {

    TextView address;
    TextView collectCount;
    TextView commentCount;
    TextView distance;
    ImageView image;
    TextView likeCount;
    TextView phone;
    Button button;
    final NearbyAdapter owner;
    TextView title;

    NearbyViewHolder(NearbyAdapter owner) {
        this.owner = owner;
    }
}
