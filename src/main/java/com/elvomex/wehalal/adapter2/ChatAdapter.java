/*
 * Renders chat messages as two-sided rows. Each inflated row contains both an "other" container
 * and an "own" container, and getView shows one and hides the other depending on whether the
 * sender equals the current member number from MuslimHomeApplication. Views are cached in an
 * ItemViewHolder on the row's tag, and avatars are loaded through the supplied ImageSpecialLoader.
 * The message list arrives later through setItems, so the row count is zero until then.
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

import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.ChatMessage;

import java.util.ArrayList;

public class ChatAdapter extends BaseAdapter
{

    /**
     * Set only through setItems; elements are cast to ChatMessage.
     */
    private ArrayList items;
    private Context context;
    private ImageSpecialLoader imageLoader;

    public ChatAdapter(Context context, ImageSpecialLoader imageLoader)
    {
        this.context = context;
        this.imageLoader = imageLoader;
    }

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
        // Like getView, this needs setItems to have supplied a list first.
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

            viewHolder.otherRow = (RelativeLayout) convertView.findViewById(R.id.top_container_id);
            viewHolder.ownRow = (RelativeLayout) convertView.findViewById(R.id.bottom_container_id);

            viewHolder.otherAvatarView = (ImageView) convertView.findViewById(R.id.img_chat_avatar_id);
            viewHolder.ownAvatarView = (ImageView) convertView.findViewById(R.id.right_img_chat_avatar_id);
            viewHolder.ownTextView = (TextView) convertView.findViewById(R.id.right_chat_detail_id);
            viewHolder.otherTextView = (TextView) convertView.findViewById(R.id.left_chat_detail_id);
            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ItemViewHolder) convertView.getTag();
            // A recycled row gets both avatars reset to the placeholder before a new image is
            // requested, so the previous message's picture does not linger while loading.
            viewHolder.otherAvatarView.setImageResource(R.drawable.user_icon);
            viewHolder.ownAvatarView.setImageResource(R.drawable.user_icon);
        }

        // items is read without a null check here; getView relies on getCount having reported
        // rows.
        ChatMessage message = (ChatMessage) items.get(position);

        // A message with no sender binds nothing, so a recycled row keeps the visibility and text
        // of whatever message it last showed.
        if (message.getSender() != null)
        {
            if (message.getSender().equals(MuslimHomeApplication.getMemberNo()))
            {
                // 自己
                viewHolder.otherRow.setVisibility(View.GONE);
                viewHolder.ownRow.setVisibility(View.VISIBLE);

                // Avatars are requested at 60 by 60, with the row position passed to the loader.
                String url = message.getHeadPic();

                // Own messages use ownAvatarView for the avatar and ownTextView for the text.
                imageLoader.loadImage(position, viewHolder.ownAvatarView, 60, 60, url);

                viewHolder.ownTextView.setText(message.getComment());
            } else
            {
                // 对方
                viewHolder.otherRow.setVisibility(View.VISIBLE);
                // Hiding the own container is needed because the same row may earlier have shown
                // an own message.
                viewHolder.ownRow.setVisibility(View.GONE);

                String url = message.getHeadPic();
                // Messages from others use otherAvatarView for the avatar and put the content in
                // otherTextView.
                imageLoader.loadImage(position, viewHolder.otherAvatarView, 60, 60, url);

                viewHolder.otherTextView.setText(message.getComment());
            }
        }
        return convertView;
    }

}
