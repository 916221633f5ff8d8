/*
 * Shows Members as comment_item rows with nickname, age, signature, follow icon, gender badge and
 * avatar. Each call inflates a fresh row and ignores convertView, so no widget state carries over
 * between members. The follow icon is tagged with the member number and wired to the listener
 * passed in, so the caller decides what a tap does.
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

import com.teltetra.common.utils.StringUtil;
import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.Member;

import java.util.ArrayList;

public class MemberListAdapter extends BaseAdapter {

	private LayoutInflater mInflater; /* 动态布局映射 */
	private Context context; /* Activity上下文 */
	/**
	 * Must hold Member objects; it is null until setItems is called.
	 */
	private ArrayList items;
	private ImageSpecialLoader imageLoader;
	private View.OnClickListener clickListener;

	public MemberListAdapter(Context context, ImageSpecialLoader imageLoader,	View.OnClickListener listener) {
		super();
		this.context = context;
		this.imageLoader = imageLoader;
		this.clickListener = listener;
		this.mInflater = LayoutInflater.from(this.context);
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
		View view = mInflater.inflate(R.layout.comment_item, null);
		
		RelativeLayout container = (RelativeLayout)view.findViewById(R.id.container);
		TextView titleView = (TextView) view.findViewById(R.id.nameView);
		TextView age = (TextView)view.findViewById(R.id.age);
		ImageView avatarView = (ImageView) view.findViewById(R.id.avatarView);		
		ImageView genderIconView = (ImageView)view.findViewById(R.id.gender_icon_view);
		ImageView genderbadgeView = (ImageView)view.findViewById(R.id.gender_badge_view);
		TextView distaneView = (TextView)view.findViewById(R.id.distance);
		TextView sign = (TextView)view.findViewById(R.id.sign_view);
		
		// A non-null list is required; an empty list leaves the row unbound.
		if(items.size()>0){
			titleView.setText(((Member) items.get(position)).getNickName());
			age.setText(((Member) items.get(position)).getAge());
			sign.setText(((Member) items.get(position)).getSign());

			genderIconView.setTag(Integer.valueOf(position));
			// getAttention must be non-null. "0" shows beiguanzhu; any other value shows
			// guanzhu.
			if (((Member) items.get(position)).getAttention().equals("0")) {
				genderIconView.setBackgroundResource(R.drawable.beiguanzhu);
			} else {
				genderIconView.setBackgroundResource(R.drawable.guanzhu);
			}
			// getSex must be non-null. Any value other than the two matched strings leaves the
			// badge with the layout's default background.
			if (((Member) items.get(position)).getSex().equals("男")) {
				genderbadgeView.setBackgroundResource(R.drawable.nan);
			} else if (((Member) items.get(position)).getSex().equals("女")) {
				genderbadgeView.setBackgroundResource(R.drawable.nv);
			}
				
			// The distance cell always gets the dark_gray4 background, and its text is not set
			// here.
			distaneView.setBackgroundColor(this.context.getResources().getColor(R.color.dark_gray4));
	
			// Replaces the position tag set above, so clickListener receives the member number
			// string rather than an Integer.
			genderIconView.setTag(((Member) items.get(position)).getMemberNo());
			genderIconView.setOnClickListener(this.clickListener);
			// When StringUtil.isNull reports no head picture, img_default is shown; otherwise the
			// loader fetches the picture at 60x60.
			if (StringUtil.isNull(((Member) items.get(position)).getHeadPic())) {
				avatarView.setImageResource(R.drawable.img_default);
			} else {
				imageLoader.loadImage(avatarView, 60, 60, ((Member) items.get(position)).getHeadPic());
			}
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
