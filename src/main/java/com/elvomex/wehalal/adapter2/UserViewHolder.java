/*
 * Caches the avatar, the status and gender icons, and the text views of one member row, so
 * UserAdapter can rebind a recycled row without looking them up again.
 */
package com.elvomex.wehalal.adapter2;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class UserViewHolder {
    final UserAdapter adapter;

    UserViewHolder(UserAdapter adapter) {
        this.adapter = adapter;
    }

    TextView nameView;
    TextView infoView;

    TextView contentView;

    ImageView avatarView;

    ImageView statusIcon;
    ImageView genderIcon;

    TextView timeView;

    RelativeLayout container;

}
