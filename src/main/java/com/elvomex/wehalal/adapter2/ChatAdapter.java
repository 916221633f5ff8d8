package com.elvomex.wehalal.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.ChatMessage;

import java.util.ArrayList;

/**
 * Shows ChatMessage rows; each row holds both layouts and shows one, depending on whether the
 * sender is the current user.
 */
public class ChatAdapter extends BaseAdapter
{

    private ArrayList items;
    private Context context;
    private ImageSpecialLoader imageLoader;

    public ChatAdapter(Context context, ImageSpecialLoader imageLoader)
    {
        this.context = context;
        this.imageLoader = imageLoader;
    }

    /**
     * Swapping the list does not notify observers; callers call notifyDataSetChanged afterwards.
     */
    public void setItems(ArrayList items)
    {
        this.items = items;
    }

    @Override
    public int getCount()
    {

        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        ItemViewHolder viewHolder = null;

        if (convertView == null)
        {
            viewHolder = new ItemViewHolder(this);

            convertView = LayoutInflater.from(context).inflate(
                    R.layout.list_view_chat_item, null);

            viewHolder.topContainer = (RelativeLayout) convertView.findViewById(R.id.top_container_id);
            viewHolder.bottomContainer = (RelativeLayout) convertView.findViewById(R.id.bottom_container_id);

            viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.img_chat_avatar_id);
            viewHolder.genderIconView = (ImageView) convertView.findViewById(R.id.right_img_chat_avatar_id);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.right_chat_detail_id);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.left_chat_detail_id);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ItemViewHolder) convertView.getTag();
            // Reset both avatars on reuse so a recycled row does not keep the previous sender's
            // picture.
            viewHolder.avatarView.setImageResource(R.drawable.user_icon);
            viewHolder.genderIconView.setImageResource(R.drawable.user_icon);
        }

        ChatMessage bo = (ChatMessage) items.get(position);

        // With no sender id neither container's visibility is set, so a recycled row keeps
        // whatever it last showed.
        if (bo.getSender() != null)
        {
            if (bo.getSender().equals(MuslimHomeApplication.getMemberNo()))
            {
                // 自己
                viewHolder.topContainer.setVisibility(View.GONE);
                viewHolder.bottomContainer.setVisibility(View.VISIBLE);

                String url = bo.getHeadPic();

                // Own messages use genderIconView for the avatar and textView for the text.
                imageLoader.loadImage(position, viewHolder.genderIconView, 60, 60, url);

                viewHolder.textView.setText(bo.getComment());
            } else
            {
                // 对方
                viewHolder.topContainer.setVisibility(View.VISIBLE);
                viewHolder.bottomContainer.setVisibility(View.GONE);

                String url = bo.getHeadPic();
                // Messages from others use avatarView for the avatar and put the content in
                // nameView.
                imageLoader.loadImage(position, viewHolder.avatarView, 60, 60, url);

                viewHolder.nameView.setText(bo.getComment());
            }
        }
        return convertView;
    }

}
