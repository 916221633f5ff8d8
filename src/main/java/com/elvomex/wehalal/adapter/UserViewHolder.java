/*
 * Caches the views of one UserListAdapter row. They are looked up once when the row is inflated
 * and stored as its tag, so recycled rows skip the lookups.
 */
package com.elvomex.wehalal.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class UserViewHolder {

    ImageView avatar;
    ImageView badge;
    LinearLayout groupA;
    LinearLayout groupB;
    LinearLayout groupC;
    final UserListAdapter owner;
    TextView detail;
    RelativeLayout container;
    TextView name;
    TextView nickname;
    TextView subtitle;
    TextView count;
    TextView date;

    UserViewHolder(UserListAdapter owner) {
        this.owner = owner;
    }
}
