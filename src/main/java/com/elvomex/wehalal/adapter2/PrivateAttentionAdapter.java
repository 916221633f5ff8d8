/*
 * Lists Members in attention_item rows for PrivateAttentionActivity, recycling rows through a
 * PrivateAttentionViewHolder kept as the row's tag. Each bind sets name, age, signature, gender
 * badge, avatar and a follow button whose visibility depends on status. The follow button and the
 * row container both carry the position as an Integer tag and share the one click listener passed
 * to the constructor. That listener must therefore tell the two views apart itself.
 */
package com.elvomex.wehalal.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.activity.circle.PrivateAttentionActivity;
import com.elvomex.wehalal.bean.Member;

import java.util.ArrayList;

public class PrivateAttentionAdapter extends BaseAdapter {
	private LayoutInflater mInflater; /* 动态布局映射 */
	private PrivateAttentionActivity activity; /* 父Activity */
	private ArrayList items;
	private ImageSpecialLoader imageLoader;
	private View.OnClickListener clickListener;

	public PrivateAttentionAdapter(PrivateAttentionActivity activity, ImageSpecialLoader imageLoader,
			View.OnClickListener listener) {
		super();
		this.activity = activity;
		this.imageLoader = imageLoader;
		this.clickListener = listener;
		this.mInflater = LayoutInflater.from(this.activity);
	}

	@Override
	public int getCount() {
		return this.items == null ? 0 : this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		PrivateAttentionViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new PrivateAttentionViewHolder(this);
			view = mInflater.inflate(R.layout.attention_item, null);
			viewHolder.container = (RelativeLayout) view.findViewById(R.id.container);
			viewHolder.nameView = (TextView) view.findViewById(R.id.nameView);
			viewHolder.ageView = (TextView) view.findViewById(R.id.age);
			viewHolder.avatarView = (ImageView) view.findViewById(R.id.avatarView);
			viewHolder.followButton = (ImageView) view.findViewById(R.id.gender_icon_view);
			viewHolder.genderBadgeView = (ImageView) view.findViewById(R.id.gender_badge_view);
			viewHolder.distanceView = (TextView) view.findViewById(R.id.distance);
			viewHolder.signView = (TextView) view.findViewById(R.id.sign_view);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (PrivateAttentionViewHolder) view.getTag();
			// Recycled row: the default avatar is shown at once, so the previous member's picture
			// does not stay visible while the new one loads.
			viewHolder.avatarView.setImageResource(R.drawable.img_default);

		}
		if (items != null) {
			// Each element must be a Member.
			Member item = (Member) items.get(position);
			// getStatus (SATUS) must be non-null. Status "10000" gets no follow button; the VISIBLE
			// branch brings the button back when that row is recycled for another member.
			if (item.getStatus().equals("10000")) {
				viewHolder.followButton.setVisibility(View.GONE);
			} else {
				viewHolder.followButton.setVisibility(View.VISIBLE);
			}
			viewHolder.nameView.setText(item.getNickName());
			viewHolder.ageView.setText(item.getAge());
			viewHolder.signView.setText(item.getSign());
			/**
			 * 添加tag
			 */
			viewHolder.followButton.setTag(Integer.valueOf(position));
			// Every branch sets the badge visibility explicitly, so a recycled row never keeps
			// another member's badge; a null or unmatched sex hides it.
			if (item.getSex() != null) {
				if (item.getSex().equals("男")) {
					viewHolder.genderBadgeView.setVisibility(View.VISIBLE);
					viewHolder.genderBadgeView.setBackgroundResource(R.drawable.nan);
				} else if(item.getSex().equals("女")) {
					viewHolder.genderBadgeView.setVisibility(View.VISIBLE);
					viewHolder.genderBadgeView.setBackgroundResource(R.drawable.nv);
				}else{
					viewHolder.genderBadgeView.setVisibility(View.GONE);
				}
			}else{
				viewHolder.genderBadgeView.setVisibility(View.GONE);
			}
			// Loads the head picture at 70x70, passing the position as the loader's first
			// argument.
			imageLoader.loadImage(Integer.valueOf(position), viewHolder.avatarView, 70, 70, item.getHeadPic());
			// The follow button always gets the beiguanzhu image here, whatever the member data.
			viewHolder.followButton.setBackgroundResource(R.drawable.beiguanzhu);
			viewHolder.followButton.setOnClickListener(this.clickListener);
			// setTag autoboxes the int, so the listener reads an Integer from both tagged views.
			viewHolder.container.setTag(position);
			viewHolder.container.setOnClickListener(this.clickListener);
		}
		return view;
	}

	/**
	 * Replaces the list reference only, so the caller must refresh the view.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}
}
