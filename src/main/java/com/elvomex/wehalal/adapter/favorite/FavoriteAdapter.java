/*
 * Feeds a list view with favorite rows: each row is inflated once, its five text views are cached
 * in a FavoriteViewHolder stored as the view's tag, and later calls reuse that holder to rebind
 * the CollectionItem at the requested position. The list is supplied at construction and returned
 * unchanged by getItems, and its size is the row count.
 */
package com.elvomex.wehalal.adapter.favorite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.CollectionItem;

import java.util.ArrayList;

public class FavoriteAdapter extends BaseAdapter {

    /**
     * Raw list whose elements getView casts to CollectionItem; null means no rows.
     */
    private ArrayList items;
    private Context context;

    public FavoriteAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    public ArrayList getItems() {
        return items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows instead of throwing.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavoriteViewHolder viewHolder = null;

        // Inflation and view lookups happen only for fresh rows; recycled rows reach the binding
        // step through the tag.
        if (convertView == null) {
            viewHolder = new FavoriteViewHolder(this);

            convertView = LayoutInflater.from(context).inflate(R.layout.list_view_item_favorite, null);

            viewHolder.levelIcon = (TextView) convertView.findViewById(R.id.record_icon_transaction_level_id);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.text_view_item_date_id);
            viewHolder.detailView = (TextView) convertView.findViewById(R.id.text_view_item_content_id);
            viewHolder.favoriteView = (TextView) convertView.findViewById(R.id.text_view_favorite_count_id);
            viewHolder.likeView = (TextView) convertView.findViewById(R.id.text_view_like_id);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (FavoriteViewHolder) convertView.getTag();
        }


        if (items != null) {
            CollectionItem food = (CollectionItem) items.get(position);

            viewHolder.titleView.setText(((CollectionItem) items.get(position)).getChineseName());
            viewHolder.detailView.setText(food.getEnglishName());


            // Labels wrap the counts, e.g. a praise count of 3 gives 赞(3).
            viewHolder.likeView.setText("赞(" + ((CollectionItem) items.get(position)).getPraiseCount() + ")");
            viewHolder.favoriteView.setText("收藏(" + food.getCollectCount() + ")");

            // Each Bjdx code from "1" to "4" picks one level drawable. Any other code leaves the
            // background as it was, which on a recycled row is the icon of an earlier item.
            // getBjdx must not return null here.
            if (food.getBjdx().equals("1")) {
                viewHolder.levelIcon.setBackgroundResource(R.drawable.record_sangxin);
            } else if (food.getBjdx().equals("2")) {
                viewHolder.levelIcon.setBackgroundResource(R.drawable.record_zhongceng);
            } else if (food.getBjdx().equals("3")) {
                viewHolder.levelIcon.setBackgroundResource(R.drawable.record_chaodi);
            } else if (food.getBjdx().equals("4")) {
                viewHolder.levelIcon.setBackgroundResource(R.drawable.record_tongyu);
            }
        }

        return convertView;
    }
}
