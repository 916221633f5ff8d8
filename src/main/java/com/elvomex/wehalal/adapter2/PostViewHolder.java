/*
 * Caches the views of one post row: eight text views, the six image slots that PostAdapter fills
 * by index, and the container that is hidden when a post has no pictures.
 */
package com.elvomex.wehalal.adapter2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class PostViewHolder {
    final PostAdapter adapter;

    PostViewHolder(PostAdapter adapter) {
        this.adapter = adapter;
    }

    TextView titleView;
    TextView dateView;
    TextView bodyView;
    TextView replyCountView;
    TextView viewCountView;
    TextView favoriteView;
    TextView commentView;
    TextView moreView;

    ImageView imageViews[];

    LinearLayout imageContainer;
}
