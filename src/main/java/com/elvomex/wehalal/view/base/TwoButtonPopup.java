/*
 * A full-screen two-button popup over a partly transparent dark background; it takes focus and
 * responds to outside touches.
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
public class TwoButtonPopup extends PopupWindow {

	private Button confirmButton;
	private Button cancelButton;
	private View contentView;

	public TwoButtonPopup(Context context, View.OnClickListener listener) {

		super(context);

		contentView = LayoutInflater.from(context).inflate(R.layout.clean_cache_poplayout, null);
		// The view with id close_btn dismisses the popup directly; only the view with id
		// cancel_btn reaches the caller's listener.
		confirmButton = (Button) contentView.findViewById(R.id.close_btn);
		cancelButton = (Button) contentView.findViewById(R.id.cancel_btn);
		confirmButton.setOnClickListener(new TwoButtonCloseListener(this));
		cancelButton.setOnClickListener(listener);
		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimation);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		setContentView(contentView);
		setWidth(WindowManager.LayoutParams.FILL_PARENT);
		setHeight(WindowManager.LayoutParams.FILL_PARENT);
		contentView.setFocusableInTouchMode(true);
	}
}
