/*
 * Shows ContactInfo entries as invite_share_item rows with the contact's name and an avatar image.
 * Tapping the avatar opens an SMS invitation to that contact through SmsClickListener. Rows are
 * recycled through a ShareViewHolder kept as the row tag.
 */
package com.elvomex.wehalal.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.ContactInfo;

import java.util.ArrayList;

public class ShareAdapter extends BaseAdapter{
	
	/**
	 * Package-visible so SmsClickListener can read the contact's phone, and must hold ContactInfo
	 * objects.
	 */
	ArrayList items;
	Context context;
	private LayoutInflater mInflater; // 动态布局映射
	
	public ShareAdapter(Context context){
		this.context = context;
		this.mInflater = LayoutInflater.from(this.context);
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
		
		View view = convertView;
		ShareViewHolder holder;
		if (convertView == null) {
			holder = new ShareViewHolder(this);
			view = mInflater.inflate(R.layout.invite_share_item, null);
			holder.container = (RelativeLayout)view.findViewById(R.id.container);
			holder.nameView = (TextView) view.findViewById(R.id.nameView);
			holder.avatarView = (ImageView)view.findViewById(R.id.InviateImage);
			holder.distanceView = (TextView) view.findViewById(R.id.distance);
			view.setTag(holder);
		} else {
			holder = (ShareViewHolder) view.getTag();
		}
		// items must be non-null; an empty list leaves the name unset.
		if(items.size()>0){
			holder.nameView.setText(((ContactInfo) items.get(position)).getName());
		}
		// A new listener bound to this position replaces the one from the row's previous use, so a
		// tap always targets the current contact.
		holder.avatarView.setOnClickListener(new SmsClickListener(this, position));
		
		
		return view;
	}

	public void setItems(ArrayList items){
		this.items = items;
	}
	
	

}
