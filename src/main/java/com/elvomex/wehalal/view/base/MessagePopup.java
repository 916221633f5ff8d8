/*
 * A full-screen popup that shows a message with a confirm button and a close button. Confirm
 * clicks go to the caller's listener. The close button and touches on the content are handed to
 * helper listeners that receive this popup and can reach its package-private content view.
 */
package com.elvomex.wehalal.view.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvomex.wehalal.R;

@SuppressWarnings("deprecation")
public class MessagePopup extends PopupWindow {

	private Button closeButton;
	private Button confirmButton;
	private TextView messageView;

	View contentView;

	public MessagePopup(Context context, View.OnClickListener listener) {
		super(context);

		contentView = LayoutInflater.from(context).inflate(R.layout.phone_layout, null);
		closeButton = (Button) contentView.findViewById(R.id.close_btn);
		confirmButton = (Button) contentView.findViewById(R.id.confirm_btn);
		messageView = (TextView) contentView.findViewById(R.id.desc_tv);
		closeButton.setOnClickListener(new DialogDismissListener(this));
		confirmButton.setOnClickListener(listener);
		this.setContentView(contentView);
		this.setWidth(WindowManager.LayoutParams.FILL_PARENT);
		this.setHeight(WindowManager.LayoutParams.FILL_PARENT);
		contentView.setFocusableInTouchMode(true);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.PopupAnimation);
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		contentView.setOnTouchListener(new DialogOutsideTouchListener(this));
	}

	/**
	 * Works before or after the popup is shown, because the text view is found in the constructor.
	 */
	public void setMessage(String message) {
		messageView.setText(message);
	}

}
