/*
 * Renders a list of Member posts with a title, praise, collect and discuss counts, a nickname, a
 * publish time, an avatar and a picture badge. Row views are inflated once and cached in a
 * UserViewHolder kept as the row's tag. Because rows are recycled, each field that another row may
 * have changed is set again here. The avatar is reset to the default picture before any new one is
 * requested.
 */
package com.elvomex.wehalal.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.Member;

import java.util.ArrayList;

public class UserListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList items;
    private ImageSpecialLoader imageLoader;

    public UserListAdapter(Context context, ImageSpecialLoader imageLoader) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.imageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
    public View getView(final int position, View view, ViewGroup viewGroup) {

        UserViewHolder holder = null;

        if (view == null) {
            holder = new UserViewHolder(this);
            view = inflater.inflate(R.layout.user_list, null);
            holder.groupA = (LinearLayout) view.findViewById(R.id.groupA);
            holder.groupB = (LinearLayout) view.findViewById(R.id.groupB);
            holder.groupC = (LinearLayout) view.findViewById(R.id.groupC);
            holder.container = (RelativeLayout) view.findViewById(R.id.container);
            holder.avatar = (ImageView) view.findViewById(R.id.avatar);
            holder.name = (TextView) view.findViewById(R.id.title);
            holder.badge = (ImageView) view.findViewById(R.id.icon);
            holder.nickname = (TextView) view.findViewById(R.id.nickname);
            holder.detail = (TextView) view.findViewById(R.id.detail);
            holder.subtitle = (TextView) view.findViewById(R.id.user_subtitle);
            holder.count = (TextView) view.findViewById(R.id.count);
            holder.date = (TextView) view.findViewById(R.id.date);
            view.setTag(holder);
        } else {
            holder = (UserViewHolder) view.getTag();
            // Resetting the avatar on reuse keeps the previous row's picture from staying on this
            // row when the new member has no usable URL.
            holder.avatar.setImageResource(R.drawable.zx_profile_pic_male);
        }
        // Items are cast to Member, so the list must hold only Member objects.
        if (items != null && items.size() > 0) {
            Member item = (Member) items.get(position);
            holder.name.setText(item.getTitle());
            holder.subtitle.setText(item.getPraiseCount());
            // A missing collect count shows as "0", and a missing nickname shows a fixed
            // placeholder word instead.
            holder.count.setText(item.getCollectCount() == null ? "0" : item.getCollectCount());
            holder.detail.setText(item.getDiscussCount());
            holder.nickname.setText(item.getNickName() == null ? "昵称" : item.getNickName());
            holder.date.setText(item.getPublishTime());
            String url = ((Member) items.get(position)).getHeadPic();
            // Empty URLs and URLs that contain the text null both fall back to the default avatar.
            // Only other URLs go to the loader, keyed by position and sized 60 by 60.
            if(!TextUtils.isEmpty(url)){
                if (url.contains("null")) {
                    holder.avatar.setImageResource(R.drawable.zx_profile_pic_male);
                } else {
                    imageLoader.loadImage(Integer.valueOf(position), holder.avatar, 60, 60, url);
                }
            }else{
                holder.avatar.setImageResource(R.drawable.zx_profile_pic_male);
            }

            // "0" hides the badge and "1" shows it. Any other value only gives the badge a white
            // background and leaves its visibility as the recycled row had it.
            String s = item.getIsHavePic();
            if (s.equals("0")) {
                holder.badge.setVisibility(View.GONE);
            } else if (s.equals("1")) {
                holder.badge.setVisibility(View.VISIBLE);
            } else {
                holder.badge.setBackgroundResource(R.color.white);
            }
        }
        return view;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }


}
