/*
 * Builds a full-width menu popup holding four TouchImageToDarkView items, all of which pass their
 * clicks to the caller's listener. The popup has a transparent background. It closes when a touch
 * is released above the dialog body, through MenuOutsideTouchListener, which reads the
 * package-visible contentView. None of the items closes the popup itself here.
 */
package com.elvomex.wehalal.view.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.teltetra.view.base.TouchImageToDarkView;
import com.elvomex.wehalal.R;

public class TouchDarkMenuPopup extends PopupWindow {

	/**
	 * Package-visible so MenuOutsideTouchListener can find the dialog body inside it.
	 */
	View contentView;

	private TouchImageToDarkView itemOne;
	private TouchImageToDarkView itemTwo;
	private TouchImageToDarkView itemThree;
	private TouchImageToDarkView itemFour;

	public TouchDarkMenuPopup(Context context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = layoutInflater.inflate(R.layout.menu_popup,
				null);

		itemOne = (TouchImageToDarkView) contentView.findViewById(R.id.menu_friends);
		itemTwo = (TouchImageToDarkView) contentView.findViewById(R.id.menu_favourites);
		itemThree = (TouchImageToDarkView) contentView.findViewById(R.id.menu_messages);
		itemFour = (TouchImageToDarkView) contentView.findViewById(R.id.menu_more);

		// One listener handles all four items; it receives the clicked view to tell them apart.
		itemFour.setOnClickListener(itemsOnClick);
		itemOne.setOnClickListener(itemsOnClick);
		itemTwo.setOnClickListener(itemsOnClick);
		itemThree.setOnClickListener(itemsOnClick);

		setContentView(contentView);
		// 设置弹出窗体的宽和高
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.popupAnimationone);
		// Transparent background, so nothing is drawn behind the menu items.
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		this.setBackgroundDrawable(dw);
		contentView.setOnTouchListener(new MenuOutsideTouchListener(this));
	}
}
