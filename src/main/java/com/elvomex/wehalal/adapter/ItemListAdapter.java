/*
 * Shows a list of Notice objects, one row per notice with its name as title and its intro as
 * subtitle. Each row is inflated once and its views are cached in an ItemViewHolder stored as the
 * row's tag. A recycled row then only has its two texts replaced.
 */
package com.elvomex.wehalal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.model.Notice;

import java.util.ArrayList;

public class ItemListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private ArrayList items;

    public ItemListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A list that was never set reports zero rows, so the list view asks for no rows before
        // setItems is called.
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
        ItemViewHolder holder = null;
        if (view == null) {
            holder = new ItemViewHolder(this);
            view = inflater.inflate(R.layout.item_list, null);
            holder.container = (RelativeLayout) view.findViewById(R.id.container);

            holder.title = (TextView) view.findViewById(R.id.title);
            holder.icon = (ImageView )view.findViewById(R.id.icon);
            holder.subtitle = (TextView) view.findViewById(R.id.subtitle);
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) view.getTag();
        }
        // Items are cast to Notice, so the list must hold only Notice objects; the size check
        // keeps an empty list from being indexed.
        if (items.size() > 0) {
            holder.title.setText(((Notice) items.get(position)).getName());
            holder.subtitle.setText(((Notice) items.get(position)).getIntro());
        }


        return view;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }
}
