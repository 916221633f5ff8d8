/*
 * Feeds a list view from a list of ArticleItem beans supplied through setItems. Each row shows the
 * title and digest, a badge when the item's video flag is "1", and an 80×80 icon loaded through
 * the shared ImageSpecialLoader. Rows are recycled by keeping an ItemViewHolder in each row view's
 * tag.
 */
package com.elvomex.wehalal.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.ArticleItem;

import java.util.ArrayList;

public class ItemListAdapter extends BaseAdapter {

	private ImageSpecialLoader imageLoader;
	
	/**
	 * Raw list expected to hold ArticleItem elements; null until setItems is called.
	 */
	private ArrayList items;
	
	private Context context;
	
	private LayoutInflater inflater;
	
	public ItemListAdapter(Context context, ImageSpecialLoader imageLoader) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.imageLoader = imageLoader;
	}

	@Override
	public int getCount() {
		// A null list reports 0 rows, so the list never asks getItem or getView for a position
		// before items are set.
		return items == null? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ItemViewHolder holder;
		// A null convertView means no recycled row: inflate one and cache its child views in a
		// holder tag; otherwise reuse the cached holder.
		if (convertView == null) {
			holder = new ItemViewHolder();
			convertView = inflater.inflate(R.layout.item_layout, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.icon);
			holder.title = (TextView)convertView.findViewById(R.id.title);
			holder.subtitle = (TextView)convertView.findViewById(R.id.subtitle);
			holder.badge = (TextView)convertView.findViewById(R.id.badge);
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder)convertView.getTag();
		}
		ArticleItem bean = (ArticleItem)items.get(position);
		holder.title.setText(bean.getTitle());
		holder.subtitle.setText(bean.getDigest());
		// Both branches set the visibility because a recycled row keeps whatever the previous item
		// left.
		if (bean.getIsHaveVideo().equals("1")) {
			holder.badge.setVisibility(View.VISIBLE);
		} else {
			holder.badge.setVisibility(View.GONE);
		}
		// The position is passed along with the target view and an 80×80 size.
		imageLoader.loadImage(position, holder.icon, 80, 80, bean.getSmallLogo());
		return convertView;
	}

	/**
	 * Only the reference is stored; callers must call notifyDataSetChanged for a visible list to
	 * redraw.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}
}
