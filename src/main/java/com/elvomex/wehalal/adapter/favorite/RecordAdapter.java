/*
 * Binds Comment2 records into list_view_item_record rows, caching each row's five views in a
 * RecordViewHolder attached as the view tag so recycled rows skip inflation. The status icon
 * depends on the record's type id, and the texts show the two names plus the praise and collect
 * counts.
 */
package com.elvomex.wehalal.adapter.favorite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.Comment2;

import java.util.ArrayList;

public class RecordAdapter extends BaseAdapter {

    /**
     * Elements are cast to Comment2 in getView; null yields an empty list.
     */
    private ArrayList items;
    private Context context;


    public ArrayList getItems() {
        return items;
    }

    /**
     * The list is stored as given, not copied.
     */
    public RecordAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;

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
        RecordViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new RecordViewHolder(this);

            convertView = LayoutInflater.from(context).inflate(R.layout.list_view_item_record, null);

            viewHolder.statusView = (TextView) convertView.findViewById(R.id.text_status_id);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.text_view_item_date_id);
            viewHolder.detailView = (TextView) convertView.findViewById(R.id.text_view_item_content_id);
            viewHolder.favoriteView = (TextView) convertView.findViewById(R.id.text_view_favorite_count_id);
            viewHolder.likeView = (TextView) convertView.findViewById(R.id.text_view_like_id);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RecordViewHolder) convertView.getTag();
        }

        if (items != null) {
            Comment2 name = (Comment2) items.get(position);

            // Type id "1" picks one status drawable, and every other value picks the other, so the
            // icon is always overwritten on reuse. A null type id would throw here.
            if (name.getTypeId().equals("1")) {
                viewHolder.statusView.setBackgroundResource(R.drawable.list_shenhezhong_iconf);
            } else {
                viewHolder.statusView.setBackgroundResource(R.drawable.list_weishenhe_iconf);
            }

            viewHolder.titleView.setText(name.getChineseName());
            viewHolder.detailView.setText(name.getEnglishName());
            // For a praise count of 5 this shows 赞(5).
            viewHolder.likeView.setText("赞(" + name.getPraiseCount() + ")");
            viewHolder.favoriteView.setText("收藏(" + name.getCollectCount() + ")");
        }

        return convertView;
    }

}
