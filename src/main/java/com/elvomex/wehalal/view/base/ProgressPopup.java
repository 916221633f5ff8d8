/*
 * A full-screen popup with a progress bar and a cancel button, over a partly transparent dark
 * background. The caller's listener handles the cancel click. The caller also drives the bar
 * through getProgressBar, because the popup itself never updates it.
 */
package com.elvomex.wehalal.view.base;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.elvomex.wehalal.R;

/**
 * 自定义弹出框，用于显示进度条
 */
@SuppressWarnings("deprecation")
public class ProgressPopup extends PopupWindow {

	private Button cancelButton;
	private ProgressBar progressBar;
	private View contentView;

	public ProgressPopup(Context context, View.OnClickListener listener) {
		super(context);
		contentView = LayoutInflater.from(context).inflate(R.layout.vision_update_dialog_layout, null);
		// The cancel button uses the close_btn id, so a shared listener such as the updater's
		// click handler tells it apart by that id.
		cancelButton = (Button) contentView.findViewById(R.id.close_btn);
		progressBar = (ProgressBar) contentView.findViewById(R.id.download_pb);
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

	public ProgressBar getProgressBar() {
		return progressBar;
	}

}
