/*
 * Builds a full-width popup menu from an inflated layout with three buttons. The first two buttons
 * pass their clicks to the caller's listener. The third button, and any touch released above the
 * dialog body, close the popup through the two helper listeners, which read the package-visible
 * contentView.
 */
package com.elvomex.wehalal.view.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.elvomex.wehalal.R;

public class ButtonMenuPopup extends PopupWindow {

	View contentView;

	private Button buttonOne;
	private Button buttonTwo;
	private Button buttonThree;

	/**
	 * Only the exit button closes the popup here, so the caller's listener decides whether the
	 * first two buttons dismiss it.
	 */
	public ButtonMenuPopup(Activity context, View.OnClickListener itemsOnClick) {
		super(context);
		LayoutInflater layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = layoutInflater.inflate(R.layout.pop_photobtn_menu,
				null);

		buttonOne = (Button) contentView.findViewById(R.id.btn_take_photo);
		buttonTwo = (Button) contentView.findViewById(R.id.btn_pick_photo);
		buttonThree = (Button) contentView.findViewById(R.id.btn_exit);

		buttonOne.setOnClickListener(itemsOnClick);
		buttonTwo.setOnClickListener(itemsOnClick);
		buttonThree.setOnClickListener(new ButtonDismissListener(this));

		setContentView(contentView);
		// 设置弹出窗体的宽和高
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable, so the popup takes key and touch focus while it is shown.
		this.setFocusable(true);
		this.setAnimationStyle(R.style.popupAnimationone);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		// The content view must already be assigned at this point, because
		// ButtonOutsideTouchListener looks up the dialog body inside it.
		contentView.setOnTouchListener(new ButtonOutsideTouchListener(this));
	}
}
