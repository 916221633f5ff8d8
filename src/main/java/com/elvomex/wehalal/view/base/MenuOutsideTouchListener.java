/*
 * Dismisses a TouchDarkMenuPopup when a touch is released above the top of the dialog body view
 * inside its content view.
 */
package com.elvomex.wehalal.view.base;

import android.view.MotionEvent;
import android.view.View;

import com.elvomex.wehalal.R;

// PopupWindow以外区域进行判断后dismiss
class MenuOutsideTouchListener implements View.OnTouchListener {
	final TouchDarkMenuPopup popupWindow;

	MenuOutsideTouchListener(TouchDarkMenuPopup popupWindow) {
		this.popupWindow = popupWindow;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int height = popupWindow.contentView.findViewById(R.id.dialog_body)
				.getTop();
		// Coordinates are relative to the content view, matching getTop. For example, with the
		// body's top at 120, a release at y 80 dismisses; every event is consumed by returning
		// true.
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popupWindow.dismiss();
			}
		}
		return true;
	}
}
