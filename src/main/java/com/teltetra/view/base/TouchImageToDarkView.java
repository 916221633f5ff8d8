/*
 * Darkens the image while the view is pressed: each drawable-state change either multiplies its
 * pixels by gray or, once released, clears the filter so the original colours return.
 */
package com.teltetra.view.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按下时图片变暗、松开时恢复的 ImageView。
 */
public class TouchImageToDarkView extends ImageView {

	public TouchImageToDarkView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		if (isPressed()) {
			setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
		} else {
			clearColorFilter();
		}
	}
}
