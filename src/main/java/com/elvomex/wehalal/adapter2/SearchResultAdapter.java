/*
 * Binds Members to search_result_item rows for SearchResultActivity, reusing rows through a
 * SearchResultViewHolder stored as the row tag. The position goes into the tags of the row
 * container and the follow icon. OpenProfileListener and FollowClickListener read it back and look
 * up the Member in this adapter's items. items and activity are package-private so those listeners
 * can reach them.
 */
package com.elvomex.wehalal.adapter2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltetra.common.utils.StringUtil;
import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.activity.my.SearchResultActivity;
import com.elvomex.wehalal.bean.Member;

import java.util.ArrayList;

/**
 * 搜索结果列表 SearchResultActivity
 */
public class SearchResultAdapter extends BaseAdapter {
	
	/**
	 * Package-visible for the listeners, and must hold Member objects.
	 */
	ArrayList items;
	private LayoutInflater mInflater; // 动态布局映射
	private ImageSpecialLoader imageLoader;
	SearchResultActivity activity;
	
	public SearchResultAdapter(SearchResultActivity activity, ImageSpecialLoader imageLoader) {
		super();
		this.activity = activity;
		this.imageLoader = imageLoader;
		this.mInflater = LayoutInflater.from(activity);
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
		SearchResultViewHolder holder;
		if (convertView == null) {
			holder = new SearchResultViewHolder(this);
			view = mInflater.inflate(R.layout.search_result_item, null);
			holder.container = (RelativeLayout)view.findViewById(R.id.container);
			holder.nameView = (TextView) view.findViewById(R.id.nameView);
			holder.ageView = (TextView)view.findViewById(R.id.age);
			holder.signView = (TextView)view.findViewById(R.id.sign_view);
			holder.avatarView = (ImageView)view.findViewById(R.id.avatarView);		
			holder.genderIconView = (ImageView)view.findViewById(R.id.gender_icon_view);
			holder.genderBadgeView = (ImageView)view.findViewById(R.id.gender_badge_view);
			holder.distanceView = (TextView)view.findViewById(R.id.distance);

			view.setTag(holder);
		} else {
			holder = (SearchResultViewHolder) view.getTag();
			// Recycled row: the avatar is reset first, so an old picture does not remain when the
			// new head picture is absent or still loading.
			holder.avatarView.setImageResource(R.drawable.img_default);
		}
		// items must be non-null. With an empty list the row keeps its previous content, though
		// the listeners below are still attached.
		if(items.size()>0){
			if (StringUtil.isNull(((Member) items.get(position)).getHeadPic())) {
				holder.avatarView.setImageResource(R.drawable.img_default);
			} else {
				// Loaded at 60x60, with the position as the loader's first argument.
				imageLoader.loadImage(Integer.valueOf(position), holder.avatarView, 60, 60, ((Member) items.get(position)).getHeadPic());
			}
			holder.nameView.setText(((Member) items.get(position)).getNickName());
			holder.ageView.setText(((Member) items.get(position)).getAge());
			holder.signView.setText(((Member) items.get(position)).getSign());

			// Both tags are Integers, and the listeners cast them back with (Integer).
			holder.genderIconView.setTag(Integer.valueOf(position));
			holder.container.setTag(position);
			// getAttention must be non-null. "0" shows beiguanzhu; any other value shows
			// guanzhu.
			if (((Member) items.get(position)).getAttention().equals("0")) {
				holder.genderIconView.setBackgroundResource(R.drawable.beiguanzhu);
			} else {
				holder.genderIconView.setBackgroundResource(R.drawable.guanzhu);
			}
			
			// getSex must be non-null. Resource 0 clears the badge for any other value, so a
			// recycled row cannot keep the previous member's badge.
			if (((Member) items.get(position)).getSex().equals("男")) {
				holder.genderBadgeView.setBackgroundResource(R.drawable.nan);
			} else if (((Member) items.get(position)).getSex().equals("女")) {
				holder.genderBadgeView.setBackgroundResource(R.drawable.nv);
			} else {
				holder.genderBadgeView.setBackgroundResource(0);
			}	
			
	
		}
		
		// New listener objects are made on every bind. They hold only the adapter and read the
		// position from the tag at click time, so reusing the row keeps each tap on the right
		// member.
		holder.container.setOnClickListener(new OpenProfileListener(this));
		holder.genderIconView.setOnClickListener(new FollowClickListener(this));
		
		return view;
	}

	/**
	 * Replaces the list reference only, so the caller must refresh the view.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}

}
