/*
 * Shows the popup's string items as fixed-size, centred text rows, reading the items array from
 * the owning ListPopup on each call.
 */
package com.elvomex.wehalal.view.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvomex.wehalal.R;

class ItemAdapter extends BaseAdapter {
	final ListPopup popup;

	ItemAdapter(ListPopup popup) {
		this.popup = popup;
	}

	@Override
	public int getCount() {
		// The popup's array is read on every call, so it must be set and non-null before the list
		// is laid out.
		return popup.items.length;
	}

	@Override
	public Object getItem(int position) {
		return popup.items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new TextView is built on every call and convertView is ignored. The row size comes
		// from the list_popup_item width and height dimensions.
		View view;
		int viewWidth = (int) popup.context.getResources().getDimension(R.dimen.list_popup_item_width);
		int viewHeight = (int) popup.context.getResources().getDimension(R.dimen.list_popup_item_height);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(viewWidth, viewHeight);
		TextView textView = new TextView(popup.context);
		textView.setText(popup.items[position]);
		textView.setBackgroundResource(R.color.foot_bg);
		textView.setGravity(Gravity.CENTER);
		textView.setLayoutParams(params);
		textView.setTextColor(popup.context.getResources().getColor(R.color.black));
		view = textView;

		return view;
	}
}
