/*
 * Binds Comment records to place_item_row rows showing title, comment text and comment time.
 * Inflation and view lookup happen once per row view. A SummaryListHolder in the tag carries the
 * lookups to later binds of the recycled row.
 */
package com.elvomex.wehalal.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.Comment;

import java.util.ArrayList;

public class SummaryListAdapter extends BaseAdapter {
	private Context context;

	/**
	 * Elements must be Comment objects. The reference from setItems is used as is, and a null list
	 * gives zero rows.
	 */
	private ArrayList items;

	private LayoutInflater inflater;

	public SummaryListAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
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
	public View getView(int position, View convertView, ViewGroup parent) {
		SummaryListHolder holder = null;
		if (convertView == null) {
			holder = new SummaryListHolder(this);
			convertView = inflater.inflate(R.layout.place_item_row, null);
			holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.row_layout);
			holder.titleView = (TextView) convertView.findViewById(R.id.title_view);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle_view);
			holder.footerView = (TextView) convertView.findViewById(R.id.footer_view);
			convertView.setTag(holder);
		} else {
			holder = (SummaryListHolder) convertView.getTag();
		}
		// Relies on getCount being zero for a null list, so no row is asked for before setItems.
		if (items.size() > 0) {
			holder.titleView.setText(((Comment) items.get(position)).getTitle());
			holder.subtitleView.setText(((Comment) items.get(position)).getCommentText());
			holder.footerView.setText(((Comment) items.get(position)).getCommentTime());
		}
		return convertView;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

}
