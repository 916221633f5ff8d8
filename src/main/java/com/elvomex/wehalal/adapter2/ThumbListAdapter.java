/*
 * Binds ContactBean records to zone_item_row rows showing nickname, last message, a head picture
 * and a flag icon driven by the read state. A ThumbListHolder in the view tag carries the
 * looked-up views to later binds. Recycled rows get the placeholder drawable back before the new
 * picture is requested at 60 by 60.
 */
package com.elvomex.wehalal.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.ContactBean;

import java.util.ArrayList;

public class ThumbListAdapter extends BaseAdapter {
	private Context context;

	private ImageSpecialLoader imageLoader;

	private ArrayList items;

	private LayoutInflater inflater;

	public ThumbListAdapter(Context context, ImageSpecialLoader imageLoader) {
		this.context = context;
		this.imageLoader = imageLoader;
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
		ThumbListHolder holder = null;
		if (convertView == null) {
			holder = new ThumbListHolder(this);
			convertView = inflater.inflate(R.layout.zone_item_row, null);
			// titleView is bound to summary_view, so the nickname lands in the view with that id.
			holder.titleView = (TextView) convertView.findViewById(R.id.summary_view);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.zone_subtitle_view);
			holder.photoView = (ImageView) convertView.findViewById(R.id.photo_view);
			holder.flagIcon = (ImageView) convertView.findViewById(R.id.zone_flag_icon);
			convertView.setTag(holder);
		} else {
			holder = (ThumbListHolder) convertView.getTag();
			// Restores the placeholder so a reused row does not show the previous contact's
			// picture until loadImage replaces it.
			holder.photoView.setImageResource(R.drawable.fc_navibar_circle);
		}
		// A null list and an empty list both skip binding, which leaves the row's views as they
		// were.
		if (items != null && items.size() > 0) {
			ContactBean item = (ContactBean) items.get(position);
			holder.titleView.setText(item.getNickName());
			holder.subtitleView.setText(item.getLastMsg());
			// A flag of "0" hides the icon and any other value shows it. getIsRead() must not return
			// null.
			if (item.getIsRead().equals("0")) {
				holder.flagIcon.setVisibility(View.GONE);
			} else {
				holder.flagIcon.setVisibility(View.VISIBLE);
			}
			imageLoader.loadImage(position, holder.photoView, 30 * 2, 30 * 2, item.getHeadPic());
		}
		return convertView;
	}

	/**
	 * Stores the reference only. Call notifyDataSetChanged after setting or editing the list.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}

}
