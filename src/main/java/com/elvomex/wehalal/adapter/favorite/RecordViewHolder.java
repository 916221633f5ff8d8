/*
 * Caches the status icon and four text views of one record row, so RecordAdapter.getView rebinds
 * them without calling findViewById again.
 */
package com.elvomex.wehalal.adapter.favorite;

import android.widget.TextView;

class RecordViewHolder {
    final RecordAdapter adapter;

    RecordViewHolder(RecordAdapter adapter) {
        this.adapter = adapter;
    }

    // 状态图标
    TextView statusView;

    TextView titleView;
    TextView detailView;

    // 收藏
    TextView favoriteView;

    // 赞
    TextView likeView;

}
