/*
 * Binds Member posts into list_view_post rows like a thread list, but maps layout views to holder
 * fields differently and uses its own grid comment and like views for highlighting. Each fresh row
 * is inflated once and its views are kept in a ThreadGridViewHolder on the tag; reused rows are
 * rebound from that holder. Thumbnails fill up to six slots. The row at the index given to
 * setSelectedPosition gets three views colored deep orange, while every other row is reset to the
 * normal color.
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

public class ThreadGridAdapter extends BaseAdapter
{
    /**
     * Assigned through setItems; null means zero rows.
     */
    private ArrayList items;
    private Context context;

    private ImageSpecialLoader imageLoader;

    // 需要高亮显示的位置，-1 表示无
    private int selectedPosition = -1;

    /**
     * Created once in the constructor and reused for every inflation.
     */
    private LayoutInflater inflater;

    public ThreadGridAdapter(Context context, ImageSpecialLoader imageLoader)
    {
        this.context = context;
        this.imageLoader = imageLoader;

        inflater = LayoutInflater.from(this.context);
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
        ThreadGridViewHolder viewHolder = null;

        if (convertView == null)
        {
            viewHolder = new ThreadGridViewHolder(this);

            // Six slots, matching imageView1 to imageView6.
            viewHolder.imageViews = new ImageView[6];

            convertView = inflater.inflate(R.layout.list_view_post, null);

            viewHolder.imageRow1 = (LinearLayout) convertView
                    .findViewById(R.id.linear_layout_thread_comment_id);

            viewHolder.imageRow2 = (LinearLayout) convertView
                    .findViewById(R.id.linear_layout_thread_row2_id);

            viewHolder.imageRow3 = (LinearLayout) convertView
                    .findViewById(R.id.linear_layout_thread_row3_id);

            viewHolder.titleTextView = (TextView) convertView
                    .findViewById(R.id.text_view_thread_name_id);

            viewHolder.container = (RelativeLayout) convertView
                    .findViewById(R.id.content_container_id);

            // Field names map to layout ids differently than in ThreadAdapter: contentView is the
            // post-date view, dateView the body view and titleView the reply-count view. The
            // binding below follows the ids.
            viewHolder.contentView = (TextView) convertView
                    .findViewById(R.id.text_view_post_date_id);

            viewHolder.dateView = (TextView) convertView
                    .findViewById(R.id.text_view_post_body_id);

            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.text_view_reply_count_id);

            // favoriteTextView is the like-count view and viewCountView the comment-count view, so
            // the praise and discuss counts land there.
            viewHolder.favoriteTextView = (TextView) convertView
                    .findViewById(R.id.text_view_post_like_count_id);

            viewHolder.imageRow4 = (LinearLayout) convertView.findViewById(R.id.linear_layout_images_id);

            viewHolder.replyTextView = (TextView) convertView
                    .findViewById(R.id.text_view_post_favorite_count_id);

            viewHolder.viewCountView = (TextView) convertView
                    .findViewById(R.id.text_view_post_comment_id);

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

            // The grid comment and like views are only recolored by the selection logic, never
            // given text.
            viewHolder.commentView = (TextView) convertView
                    .findViewById(R.id.text_view_grid_comment_id);
            viewHolder.likeView = (TextView) convertView
                    .findViewById(R.id.text_view_grid_like_id);

            convertView.setTag(viewHolder);
        } else
        {
            viewHolder = (ThreadGridViewHolder) convertView.getTag();
        }

        if (items != null)
        {

            Member post = (Member)items.get(position);

            viewHolder.titleTextView.setText(post.getTitle());
            // contentView shows the publish time because it holds the post-date view.
            viewHolder.contentView.setText(post.getPublishTime());

            viewHolder.titleView.setText(post.getDiscussCount());
            viewHolder.dateView.setText(post.getComment());
            viewHolder.favoriteTextView.setText(post.getPraiseCount());
            viewHolder.replyTextView.setText(post.getCollectCount());

            // The discuss count goes both to the reply-count view through titleView and to the
            // comment view through viewCountView.
            viewHolder.viewCountView.setText(post.getDiscussCount());

            ArrayList imageIds = post.getPostPics();
            if (imageIds.size() != 0)
            {
                viewHolder.imageRow4.setVisibility(View.VISIBLE);

                // More than six URLs takes this branch. For example, eight URLs fill slots 0 to 5
                // and ignore the rest, and the hide loop starting at eight does nothing because
                // every slot is already visible.
                if (imageIds.size() > 6)
                {
                    for (int i = 0; i < 6; i++)
                    {
                        viewHolder.imageViews[i].setVisibility(
                                View.VISIBLE);

                        imageLoader.loadImage(viewHolder.imageViews[i],
                                70, 70, (String)imageIds.get(i));
                    }
                    for (int i = imageIds.size(); i < 6; i++)
                    {
                        viewHolder.imageViews[i].setVisibility(
                                View.GONE);
                    }
                } else
                {
                    // Six or fewer URLs fill one slot each. For example, two URLs show slots 0 and
                    // 1 and hide slots 2 to 5.
                    for (int i = 0; i < imageIds.size(); i++)
                    {
                        viewHolder.imageViews[i].setVisibility(
                                View.VISIBLE);

                        imageLoader.loadImage(viewHolder.imageViews[i],
                                70, 70, (String)imageIds.get(i));
                    }
                    for (int i = imageIds.size(); i < 6; i++)
                    {
                        viewHolder.imageViews[i].setVisibility(
                                View.GONE);
                    }
                }
            } else
            {
                // No pictures hides the strip as a whole; the slots inside keep their previous
                // visibility.
                viewHolder.imageRow4.setVisibility(View.GONE);
            }

        }

        // The highlight is decided on every bind, and the else branch resets the colors, so a
        // recycled row that was selected earlier returns to normal.
        if ((selectedPosition != -1) && (selectedPosition == position))
        {
            viewHolder.commentView.setTextColor(context.getResources()
                    .getColor(R.color.deep_orange));
            // viewCountView is the comment-count view, so the comment count is highlighted along
            // with the grid comment and like views.
            viewHolder.viewCountView.setTextColor(context.getResources()
                    .getColor(R.color.deep_orange));
            viewHolder.likeView.setTextColor(context.getResources()
                    .getColor(R.color.deep_orange));
        } else
        {
            viewHolder.commentView.setTextColor(context.getResources()
                    .getColor(R.color.normal_text_color));
            viewHolder.viewCountView.setTextColor(context.getResources()
                    .getColor(R.color.normal_text_color));
            viewHolder.likeView.setTextColor(context.getResources()
                    .getColor(R.color.normal_text_color));
        }

        return convertView;
    }

    /**
     * Only stores the index; visible rows change color when they are next bound.
     */
    public void setSelectedPosition(int selectedPosition)
    {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Stores the list as given, without copying.
     */
    public void setItems(ArrayList items)
    {
        this.items = items;
    }
}
