/*
 * A full-screen popup with two buttons. Both buttons report to one listener supplied by the
 * caller, which tells them apart by view id. The popup takes focus, responds to outside touches
 * and has a fully transparent background.
 */
package com.elvomex.wehalal.view.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.elvomex.wehalal.R;

@SuppressWarnings("deprecation")
public class DualButtonPopup extends PopupWindow {

	private Button leftButton;
	private Button rightButton;
	private View contentView;

	public DualButtonPopup(Context context, View.OnClickListener listener) {

		super(context);
		// The layout is inflated without a parent, so its root layout params are ignored; the
		// popup's own width and height, set below, take over.
		contentView = LayoutInflater.from(context).inflate(R.layout.perfect_person_info_poplayout, null);

		leftButton = (Button) contentView.findViewById(R.id.left_btn);
		rightButton = (Button) contentView.findViewById(R.id.right_btn);

		leftButton.setOnClickListener(listener);
		rightButton.setOnClickListener(listener);

		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimation);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setContentView(contentView);
		setWidth(WindowManager.LayoutParams.FILL_PARENT);
		setHeight(WindowManager.LayoutParams.FILL_PARENT);
		contentView.setFocusableInTouchMode(true);
	}
}
