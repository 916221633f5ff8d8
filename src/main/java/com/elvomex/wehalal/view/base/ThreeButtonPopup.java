/*
 * A full-width, wrap-height popup with two action buttons and a close button, over a partly
 * transparent dark background. Both action buttons report to the caller's listener, which tells
 * them apart by id. The close button, and a release above the button panel, dismiss the popup
 * through helper listeners. contentView is package-private so the touch helper can find the panel.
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

/**
 * 弹出框，包含两个操作按钮和一个取消按钮，点击取消按钮会关闭
 */
@SuppressWarnings("deprecation")
public class ThreeButtonPopup extends PopupWindow {

	private Button closeButton;
	private Button firstButton;
	private Button secondButton;

	View contentView;

	public ThreeButtonPopup(Context context, View.OnClickListener listener) {

		super(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.take_photos_dialog, null);
		firstButton = (Button) contentView.findViewById(R.id.first_btn);
		secondButton = (Button) contentView.findViewById(R.id.second_btn);
		closeButton = (Button) contentView.findViewById(R.id.close_btn);

		firstButton.setOnClickListener(listener);
		secondButton.setOnClickListener(listener);
		// The close button is wired inside the popup, so the caller's listener never receives its
		// clicks.
		closeButton.setOnClickListener(new ThreeButtonCloseListener(this));

		// 设置弹出窗体的View
		this.setContentView(contentView);
		// 设置弹出窗体的宽
		this.setWidth(WindowManager.LayoutParams.FILL_PARENT);
		// 设置弹出窗体的高
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.PopupAnimation);
		this.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// 点击外部区域控制退出
		contentView.setOnTouchListener(new ThreeButtonOutsideTouchListener(this));
	}
}
