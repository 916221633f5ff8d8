/*
 * Binds Comment records to simple_item rows, filling title, comment text, type name and comment
 * time. Each row's views are found once and cached in a SimpleItemHolder kept in the view tag. The
 * list comes in by reference through setItems and is read in place.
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

public class SimpleItemAdapter extends BaseAdapter {
	private Context context;

	/**
	 * Raw list whose elements are cast to Comment. It is null until setItems is called, so
	 * getCount is zero until then.
	 */
	private ArrayList items;

	private LayoutInflater inflater;

	public SimpleItemAdapter(Context context) {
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
		SimpleItemHolder holder = null;
		// Only a fresh inflation calls findViewById. Recycled rows take their holder back from the
		// tag.
		if (convertView == null) {
			holder = new SimpleItemHolder(this);
			convertView = inflater.inflate(R.layout.simple_item, null);
			holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.row_layout);
			holder.titleView = (TextView) convertView.findViewById(R.id.title_view);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.subtitle_view);
			holder.footerView = (TextView) convertView.findViewById(R.id.footer_view);
			holder.extraView = (TextView) convertView.findViewById(R.id.extra_view);
			convertView.setTag(holder);
		} else {
			holder = (SimpleItemHolder) convertView.getTag();
		}
		// Reads items directly and relies on getCount returning zero while the list is null, so no
		// row is asked for before setItems.
		if (items.size() > 0) {
			holder.titleView.setText(((Comment)items.get(position)).getTitle());
			holder.subtitleView.setText(((Comment)items.get(position)).getCommentText());
			holder.extraView.setText(((Comment)items.get(position)).getTypeName());
			holder.footerView.setText(((Comment)items.get(position)).getCommentTime());
			holder.extraView.setText(((Comment)items.get(position)).getTypeName());
		}
		return convertView;
	}

	/**
	 * Stores the reference only. Call notifyDataSetChanged afterwards.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}
}
