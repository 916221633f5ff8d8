/*
 * Binds a list of Member records to rows of the circle_collection_row layout for a ListView.
 * getView inflates a row only when none is offered for reuse and caches its child views in a
 * CircleCollectionHolder stored as the view tag. On every call it rebinds text, avatar and badge
 * from the item at that position. The list is handed over whole through setItems and read in
 * place, so callers call notifyDataSetChanged themselves. Checkbox visibility is driven by the
 * static MyCollectionCircleActivity.firstPage value shared with that screen.
 */
package com.elvomex.wehalal.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.activity.my.MyCollectionCircleActivity;
import com.elvomex.wehalal.bean.Member;

import java.util.ArrayList;

public class CircleCollectionAdapter extends BaseAdapter {
	private Context context;

	private LayoutInflater inflater;

	/**
	 * Raw list expected to hold only Member objects, since getView casts each element. It is null
	 * until setItems is called, and getCount then reports zero rows.
	 */
	private ArrayList items;

	/**
	 * Supplied by the caller and used to fetch each avatar at 80 by 80 into the row's photo view.
	 */
	private ImageSpecialLoader imageLoader;

	public CircleCollectionAdapter(Context context, ImageSpecialLoader imageLoader) {
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.imageLoader = imageLoader;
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
		CircleCollectionHolder holder = null;
		// A null convertView means the list has no row to recycle, so the layout is inflated and
		// every child is looked up once. Later calls take the holder back from the tag and skip
		// findViewById.
		if (convertView == null) {
			holder = new CircleCollectionHolder(this);
			convertView = inflater.inflate(R.layout.circle_collection_row, null);
			holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.right_layout);
			holder.centerLayout = (LinearLayout) convertView.findViewById(R.id.center_layout);
			holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.left_layout);
			holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.circle_row_layout);

			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
			holder.photoView = (ImageView) convertView.findViewById(R.id.photo_view);
			holder.titleView = (TextView) convertView.findViewById(R.id.circle_title_view);
			holder.badgeView = (TextView) convertView.findViewById(R.id.badge_view);
			holder.summaryView = (TextView) convertView.findViewById(R.id.summary_view);

			holder.timeView = (TextView) convertView.findViewById(R.id.time_view);
			holder.dateView = (TextView) convertView.findViewById(R.id.date_view);
			holder.sourceView = (TextView) convertView.findViewById(R.id.source_view);
			holder.tagView = (TextView) convertView.findViewById(R.id.tag_view);
			holder.flagIcon = (ImageView) convertView.findViewById(R.id.flag_icon);

			convertView.setTag(holder);
		} else {
			holder = (CircleCollectionHolder) convertView.getTag();
			// Puts the placeholder drawable back on a recycled row so the previous item's avatar
			// is not shown until loadImage sets the new one.
			holder.photoView.setImageResource(R.drawable.fc_navibar_circle);
		}
		// Set on every bind, not only at inflation, because a recycled row may now stand for a
		// different position. Code holding only the checkbox reads the row position back from this
		// tag.
		holder.checkBox.setTag(Integer.valueOf(position));

		if (items != null) {
			Member item = (Member) items.get(position);
			holder.titleView.setText(item.getTitle());
			holder.dateView.setText(item.getPublishTime());
			holder.sourceView.setText(item.getSource());
			holder.timeView.setText(item.getPublishTime());
			holder.dateView.setText(item.getPublishTime());
			holder.summaryView.setText(item.getComment());
			holder.tagView.setText(item.getNickName());
			imageLoader.loadImage(position, holder.photoView, 80, 80, item.getHeadPic());
			// A flag of "0" hides the badge and any other value shows it. getIsHavePic() must not
			// return null.
			if(item.getIsHavePic().equals("0"))
			{
				holder.badgeView.setVisibility(View.GONE);
			}else{
				holder.badgeView.setVisibility(View.VISIBLE);
			}
			
		}
		// A firstPage of 1 hides the checkbox. A value of 2 shows it unchecked and paints
		// flagIcon's background white. Any other value leaves whatever state the recycled row last
		// had.
		if(MyCollectionCircleActivity.firstPage==1)
		{	
			holder.checkBox.setVisibility(View.GONE);
		}else if (MyCollectionCircleActivity.firstPage==2) {
			holder.checkBox.setChecked(false);
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.flagIcon.setBackgroundResource(R.color.white);
		}    
		return convertView;
	}

	public ArrayList getItems() {
		return items;
	}

	/**
	 * Stores the caller's list reference as is, so later changes to that list show up on the next
	 * getView.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}
}
