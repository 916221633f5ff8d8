/*
 * Binds Member posts into list_view_post rows for a thread list, caching the looked-up views in a
 * ThreadViewHolder on the row tag. Besides title, time, body, counts and up to six 70 by 70
 * thumbnails, it colors three text views deep orange for the one row set through
 * setSelectedPosition and uses the normal color for all others. The items and the selection are
 * both set from outside, and the selection index is compared against the list position at bind
 * time.
 */
package com.elvomex.wehalal.adapter2;

import android.content.Context;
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

public class ThreadAdapter extends BaseAdapter {
    /**
     * Assigned through setItems; a null list gives zero rows.
     */
    private ArrayList items;
    private Context context;

    private ImageSpecialLoader imageLoader;

    // 需要高亮显示的位置，-1 表示无
    private int selectedPosition = -1;
    private LayoutInflater inflater;

    public ThreadAdapter(Context context, ImageSpecialLoader imageLoader) {
        this.context = context;
        this.imageLoader = imageLoader;

        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Only stores the index; rows already on screen keep their colors until they are bound again.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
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
        ThreadViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ThreadViewHolder(this);

            // Array length six also bounds the first image loop below.
            viewHolder.imageViews = new ImageView[6];

            convertView = inflater.inflate(R.layout.list_view_post, null);

            viewHolder.imageRow1 = (LinearLayout) convertView
                    .findViewById(R.id.linear_layout_thread_comment_id);
            viewHolder.imageRow2 = (LinearLayout) convertView
                    .findViewById(R.id.linear_layout_thread_row2_id);
            viewHolder.imageRow3 = (LinearLayout) convertView
                    .findViewById(R.id.linear_layout_thread_row3_id);

            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.content_container_id);

            // Holder field names do not match the layout ids here: titleView receives the
            // post-date view and dateView the reply-count view. The binding below follows the ids,
            // not the names.
            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.text_view_post_date_id);
            viewHolder.contentView = (TextView) convertView
                    .findViewById(R.id.text_view_post_body_id);
            viewHolder.dateView = (TextView) convertView
                    .findViewById(R.id.text_view_reply_count_id);

            viewHolder.viewCountView = (TextView) convertView
                    .findViewById(R.id.text_view_post_like_count_id);
            // imageRow4 is the layout's image strip, shown or hidden as a whole.
            viewHolder.imageRow4 = (LinearLayout) convertView.findViewById(R.id.linear_layout_images_id);

            viewHolder.replyTextView = (TextView) convertView
                    .findViewById(R.id.text_view_post_favorite_count_id);
            viewHolder.favoriteTextView = (TextView) convertView
                    .findViewById(R.id.text_view_post_comment_id);
            viewHolder.titleTextView = (TextView) convertView
                    .findViewById(R.id.text_view_thread_name_id);

            viewHolder.imageViews[0] = (ImageView) convertView
                    .findViewById(R.id.imageView1);
            viewHolder.imageViews[1] = (ImageView) convertView
                    .findViewById(R.id.imageView2);
            viewHolder.imageViews[2] = (ImageView) convertView
                    .findViewById(R.id.imageView3);
            viewHolder.imageViews[3] = (ImageView) convertView
                    .findViewById(R.id.imageView4);
            viewHolder.imageViews[4] = (ImageView) convertView
                    .findViewById(R.id.imageView5);
            viewHolder.imageViews[5] = (ImageView) convertView
                    .findViewById(R.id.imageView6);

            // The comment and thread-like views are only recolored below, never given text.
            viewHolder.commentView = (TextView) convertView
                    .findViewById(R.id.text_view_comment_id);
            viewHolder.likeView = (TextView) convertView
                    .findViewById(R.id.text_view_thread_like_id);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ThreadViewHolder) convertView.getTag();
        }

        if (items != null) {
            Member post = (Member) items.get(position);

            viewHolder.titleTextView.setText(post.getTitle());
            viewHolder.titleView.setText(post.getPublishTime());

            // dateView holds the reply-count view, so it shows the discuss count; favoriteTextView
            // gets the same count.
            viewHolder.dateView.setText(post.getDiscussCount());
            viewHolder.contentView.setText(post.getComment());
            viewHolder.viewCountView.setText(post.getPraiseCount());
            viewHolder.replyTextView.setText(post.getCollectCount());
            viewHolder.favoriteTextView.setText(post.getDiscussCount());

            ArrayList imageIds = post.getPostPics();
            // An empty URL list hides the whole image strip; otherwise the first six URLs are
            // shown, one per slot.
            if (imageIds.size() != 0) {
                viewHolder.imageRow4.setVisibility(View.VISIBLE);
                // Math.min caps loading at six slots. For example, nine URLs fill slots 0 to 5 and
                // the remaining three are ignored.
                for (int i = 0; i < Math.min(imageIds.size(), viewHolder.imageViews.length); i++) {
                    viewHolder.imageViews[i].setVisibility(View.VISIBLE);
                    imageLoader.loadImage(viewHolder.imageViews[i], 70, 70, (String) imageIds.get(i));
                }
                // With fewer than six URLs the remaining slots are hidden; with six or more this
                // loop does not run.
                for (int i = imageIds.size(); i < 6; i++) {
                    viewHolder.imageViews[i].setVisibility(View.GONE);
                }
            } else {
                viewHolder.imageRow4.setVisibility(View.GONE);
            }
        }

        // -1 never equals a real position. The else branch resets the colors, which is needed
        // because a recycled row may have been highlighted before.
        if ((selectedPosition != -1) && (selectedPosition == position)) {
            // The color is resolved on every bind, once for each of the three views.
            viewHolder.commentView.setTextColor(context.getResources().getColor(R.color.deep_orange));
            viewHolder.replyTextView.setTextColor(context.getResources().getColor(R.color.deep_orange));
            viewHolder.likeView.setTextColor(context.getResources().getColor(R.color.deep_orange));
        } else {
            viewHolder.commentView.setTextColor(context.getResources().getColor(R.color.normal_text_color));
            viewHolder.replyTextView.setTextColor(context.getResources().getColor(R.color.normal_text_color));
            viewHolder.likeView.setTextColor(context.getResources().getColor(R.color.normal_text_color));
        }

        return convertView;
    }


    /**
     * Stores the list without copying; getCount and getView read it directly.
     */
    public void setItems(ArrayList items) {
        this.items = items;
    }
}
