/*
 * A wrap-content popup that shows a list of strings. Tapping a row passes its position to the
 * registered ItemSelectListener and closes the popup. Releasing a touch near the top of the
 * content also closes it. The adapter and the helper listeners reach back into this object's
 * package-private context, items and listener fields.
 */
package com.elvomex.wehalal.view.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.elvomex.wehalal.R;

/**
 * 列表弹出框
 */
@SuppressWarnings("deprecation")
public class ListPopup extends PopupWindow {

	private ListView listView;
	private View contentView;
	private ItemAdapter adapter;

	/**
	 * Must be set through setListener before any row is tapped, because the click handler calls it
	 * directly.
	 */
	ItemSelectListener listener;

	Context context;
	String items[];

	public ListPopup(Context context, String items[]) {
		super(context);
		this.context = context;
		this.items = items;
		contentView = LayoutInflater.from(context).inflate(R.layout.near_item_layout, null);
		listView = (ListView) contentView.findViewById(R.id.popup_list_lv);
		adapter = new ItemAdapter(this);

		listView.setAdapter(adapter);

		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		contentView.setOnTouchListener(new ListPopupOutsideTouchListener(this));
		listView.setOnItemClickListener(new ListPopupItemClickListener(this));
		setContentView(contentView);
		setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
	}

	public void setListener(ItemSelectListener listener) {
		this.listener = listener;
	}

}
