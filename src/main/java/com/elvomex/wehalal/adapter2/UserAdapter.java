/*
 * Shows members in list_view_member rows. Each fresh row's views are cached in a UserViewHolder on
 * the tag, and reused rows reset the avatar to a placeholder before rebinding. Binding loads the
 * head picture at 60 by 60, fills in nickname, age and address, and picks the online-status and
 * gender icons from the member's fields. The list is supplied through setItems.
 */
package com.elvomex.wehalal.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltetra.common.utils.StringUtil;
import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.Member;

import java.util.ArrayList;

public class UserAdapter extends BaseAdapter {

    /**
     * Elements are cast to Member; set only through setItems.
     */
    private ArrayList items;
    private Context context;
    private ImageSpecialLoader imageLoader;
    private LayoutInflater inflater;

    public UserAdapter(Context context, ImageSpecialLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;

        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new UserViewHolder(this);

            convertView = inflater.inflate(R.layout.list_view_member, null);
            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.content_container_id);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.text_view_nickname_id);
            viewHolder.infoView = (TextView) convertView.findViewById(R.id.text_view_info_id);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.text_view_member_content_id);

            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.img_avatar_id);
            viewHolder.statusIcon = (ImageView) convertView.findViewById(R.id.record_icon_status_id);
            viewHolder.genderIcon = (ImageView) convertView.findViewById(R.id.record_icon_gender_id);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.text_time_id);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (UserViewHolder) convertView.getTag();
            // The placeholder covers the avatar until the new image arrives, so an earlier
            // member's picture is not shown on this row in the meantime.
            viewHolder.avatarView.setImageResource(R.drawable.user_icon);

        }

        // The size check needs a non-null list, which setItems must supply before rows are drawn.
        if (items.size() > 0) {
            String url = ((Member) items.get(position)).getHeadPic();
            imageLoader.loadImage(position, viewHolder.avatarView, 60, 60, url);

            viewHolder.nameView.setText(((Member) items.get(position))
                    .getNickName());
            viewHolder.infoView.setText(((Member) items.get(position))
                    .getAge());
            viewHolder.contentView.setText(((Member) items.get(position))
                    .getAddress());

            // Putting the literal first tolerates a null status, which falls through to the
            // offline icon; only "0" selects online.
            if ("0".equals(((Member) items.get(position)).getOnlineStatus()))
                viewHolder.statusIcon
                        .setBackgroundResource(R.drawable.comment_loginstatus_online);
            else
                viewHolder.statusIcon
                        .setBackgroundResource(R.drawable.comment_loginstatus_offline);

            // When StringUtil.isNull reports the sex field, the icon is hidden. Otherwise "男"
            // (male) and "女" (female) each show it with their own drawable, and any other value
            // hides it.
            if (StringUtil
                    .isNull(((Member) items.get(position)).getSex()))
                viewHolder.genderIcon.setVisibility(View.GONE);
            else if (((Member) items.get(position)).getSex()
                    .equals("男")) {
                // Visibility is set in each branch because a recycled row may have hidden the icon
                // for a previous member.
                viewHolder.genderIcon.setVisibility(View.VISIBLE);
                viewHolder.genderIcon
                        .setBackgroundResource(R.drawable.list_shenhezhong_iconf);
            } else if (((Member) items.get(position)).getSex()
                    .equals("女")) {
                viewHolder.genderIcon.setVisibility(View.VISIBLE);
                viewHolder.genderIcon
                        .setBackgroundResource(R.drawable.list_weishenhe_iconf);
            } else
                viewHolder.genderIcon.setVisibility(View.GONE);

        }

        return convertView;
    }

    /**
     * Stores the list as given, without copying.
     */
    public void setItems(ArrayList items) {
        this.items = items;
    }
}
