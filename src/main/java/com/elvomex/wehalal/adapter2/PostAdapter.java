/*
 * Turns a list of Member posts into list_view_post rows. A fresh row is inflated with the inflater
 * built in the constructor, and its text views, six image slots and image container are cached in
 * a PostViewHolder; reused rows fetch that holder from the tag. Binding copies the title, publish
 * time, body and counts, tags the more view with its position for the shared click listener, and
 * shows or hides image slots based on the post's picture list. Items arrive through setItems.
 */
package com.elvomex.wehalal.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.Member;

import java.util.ArrayList;

/**
 * Binds Member (post) rows into list_view_post, with up to six thumbnails per row and one shared click
 * listener on the "more" view.
 */
public class PostAdapter extends BaseAdapter {

    /**
     * Null until setItems is called, which getCount treats as an empty list.
     */
    private ArrayList items;
    private Context context;
    private ImageSpecialLoader imageLoader;
    private LayoutInflater inflater;
    /**
     * One listener serves every row; rows can be told apart only by the position stored in the
     * more view's tag.
     */
    private View.OnClickListener clickListener;

    public PostAdapter(Context context, ImageSpecialLoader imageLoader, View.OnClickListener clickListener) {
        this.context = context;
        this.imageLoader = imageLoader;
        this.clickListener = clickListener;

        // Built once here, not once per row.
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
        PostViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new PostViewHolder(this);

            // The six slots match imageView1 to imageView6 in the layout.
            viewHolder.imageViews = new ImageView[6];

            convertView = inflater.inflate(R.layout.list_view_post, null);

            viewHolder.titleView = (TextView) convertView
                    .findViewById(R.id.text_view_thread_name_id);
            viewHolder.dateView = (TextView) convertView
                    .findViewById(R.id.text_view_post_date_id);
            viewHolder.bodyView = (TextView) convertView
                    .findViewById(R.id.text_view_post_body_id);

            viewHolder.replyCountView = (TextView) convertView
                    .findViewById(R.id.text_view_reply_count_id);
            viewHolder.viewCountView = (TextView) convertView
                    .findViewById(R.id.text_view_post_like_count_id);
            viewHolder.favoriteView = (TextView) convertView
                    .findViewById(R.id.text_view_post_favorite_count_id);
            viewHolder.commentView = (TextView) convertView
                    .findViewById(R.id.text_view_post_comment_id);
            viewHolder.moreView = (TextView) convertView
                    .findViewById(R.id.text_view_more_text_id);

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

            viewHolder.imageContainer = (LinearLayout) convertView.findViewById(R.id.linear_layout_images_id);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (PostViewHolder) convertView.getTag();
        }

        if (items != null) {
            Member post = (Member) items.get(position);
            viewHolder.titleView.setText(post.getTitle());
            viewHolder.dateView.setText(post.getPublishTime());

            // getDiscussCount feeds both replyCountView and commentView, so both show the same
            // value.
            viewHolder.replyCountView.setText(post.getDiscussCount());

            viewHolder.bodyView.setText(post.getComment());
            viewHolder.viewCountView.setText(post.getPraiseCount());
            viewHolder.favoriteView.setText(post.getCollectCount());
            viewHolder.commentView.setText(post.getDiscussCount());
            // Visibility is forced on every bind, so a reused row always shows the more view.
            viewHolder.moreView.setVisibility(View.VISIBLE);
            // The tag is rewritten on each bind because a recycled view may carry an older row's
            // position; this way it always holds the row the view currently shows.
            viewHolder.moreView.setTag(position);
            viewHolder.moreView.setOnClickListener(clickListener);

            ArrayList imageIds = post.getPostPics();
            // getPostPics must not return null; an empty list hides the whole container.
            if (imageIds.size() != 0) {
                viewHolder.imageContainer.setVisibility(View.VISIBLE);
                // Each URL fills the slot with the same index at 70 by 70; the loop runs over the
                // full list size.
                for (int i = 0; i < imageIds.size(); i++) {
                    viewHolder.imageViews[i].setVisibility(View.VISIBLE);
                    imageLoader.loadImage(viewHolder.imageViews[i], 70, 70, (String) imageIds.get(i));
                }
                // Slots past the last URL are hidden. For example, three URLs show slots 0 to 2
                // and hide 3 to 5, which clears images a recycled row showed before.
                for (int i = imageIds.size(); i < 6; i++) {
                    viewHolder.imageViews[i].setVisibility(View.GONE);
                }
            } else {
                viewHolder.imageContainer.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Stores the list as given, without copying it; getCount reads its size directly.
     */
    public void setItems(ArrayList items) {
        this.items = items;
    }
}
