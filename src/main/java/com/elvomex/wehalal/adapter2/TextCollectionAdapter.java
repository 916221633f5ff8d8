/*
 * Fills text_cannel_row rows with article title, publish time, source, publisher, a thumbnail and
 * a flag icon. getView inflates a row only when no view is offered for reuse and keeps the
 * looked-up views in a TextCollectionHolder as the tag. It rebinds every field on each call. The
 * publish time appears twice: raw in dateView and passed through TimeFormatter.format in timeView.
 */
package com.elvomex.wehalal.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltetra.utils.ImageSpecialLoader;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.activity.my.MyCollectionTextActivity;
import com.elvomex.wehalal.bean.ArticleItem;
import com.elvomex.wehalal.utils.TimeFormatter;

import java.util.ArrayList;

/**
 * Adapter for collected articles. Items are ArticleItem objects, and checkbox visibility follows
 * MyCollectionTextActivity.pageNo.
 */
public class TextCollectionAdapter extends BaseAdapter {
	private Context context;

	private LayoutInflater inflater;

	private ArrayList items;

	/**
	 * Caller-supplied loader that fetches each item's small logo at 80 by 80.
	 */
	private ImageSpecialLoader imageLoader;

	public TextCollectionAdapter(Context context, ImageSpecialLoader imageLoader) {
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
		TextCollectionHolder holder = null;
		if (convertView == null) {
			holder = new TextCollectionHolder(this);
			convertView = inflater.inflate(R.layout.text_cannel_row, null);
			holder.photoView = (ImageView) convertView.findViewById(R.id.text_photo_view);
			holder.titleView = (TextView) convertView.findViewById(R.id.text_title_view);
			holder.timeView = (TextView) convertView.findViewById(R.id.text_time_view);
			holder.sourceView = (TextView) convertView.findViewById(R.id.source_view);
			holder.dateView = (TextView) convertView.findViewById(R.id.date_view);
			// authorView is bound to tag_view and flagIcon to badge_view. The holder names differ
			// from the layout ids, so change both together.
			holder.authorView = (TextView) convertView.findViewById(R.id.tag_view);
			holder.flagIcon = (ImageView) convertView.findViewById(R.id.badge_view);
			holder.rowLayout = (RelativeLayout) convertView.findViewById(R.id.text_row_layout);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);

			convertView.setTag(holder);
		} else {
			holder = (TextCollectionHolder) convertView.getTag();
		}
		// Set again on each bind because a recycled row can represent another position. Code
		// holding only the checkbox reads its row back from this tag.
		holder.checkBox.setTag(Integer.valueOf(position));

		// Page 1 hides the checkbox and page 2 shows it. Any other value leaves the recycled row's
		// previous visibility.
		if (MyCollectionTextActivity.pageNo == 1) {
			holder.checkBox.setVisibility(View.GONE);
		} else if (MyCollectionTextActivity.pageNo == 2) {
			holder.checkBox.setVisibility(View.VISIBLE);
		}
		if (items != null) {
			ArticleItem item = (ArticleItem) items.get(position);
			holder.titleView.setText(item.getTitle());
			holder.dateView.setText(item.getPublishTime());
			holder.sourceView.setText(item.getSource());
			holder.authorView.setText(item.getPublisher());
			holder.timeView.setText(TimeFormatter.format(item.getPublishTime()));
			imageLoader.loadImage(position, holder.photoView, 80, 80, item.getSmallLogo());
			// A flag of "0" hides the flag icon and any other value shows it. getIsHavePic() must not
			// return null.
			if (item.getIsHavePic().equals("0")) {
				holder.flagIcon.setVisibility(View.GONE);
			} else {
				holder.flagIcon.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	public ArrayList getItems() {
		return items;
	}

	/**
	 * Keeps the caller's list by reference, and getItems returns that same reference.
	 */
	public void setItems(ArrayList items) {
		this.items = items;
	}

}
