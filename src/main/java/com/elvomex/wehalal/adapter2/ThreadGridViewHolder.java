/*
 * Caches the views of one grid thread row for ThreadGridAdapter. Field names do not follow the
 * layout ids they hold, so check the adapter's lookups before using a field. The six-element
 * imageViews array is indexed by thumbnail position.
 */
package com.elvomex.wehalal.adapter2;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ThreadGridViewHolder
{
    final ThreadGridAdapter adapter;

    ThreadGridViewHolder(ThreadGridAdapter adapter)
    {
        this.adapter = adapter;
    }

    TextView titleView;
    TextView contentView;
    TextView dateView;

    ImageView imageViews[];

    TextView viewCountView;
    TextView titleTextView;

    TextView replyTextView;
    TextView favoriteTextView;
    TextView commentView;
    TextView likeView;

    LinearLayout imageRow1;
    LinearLayout imageRow2;
    LinearLayout imageRow3;

    LinearLayout imageRow4;

    RelativeLayout container;

}
