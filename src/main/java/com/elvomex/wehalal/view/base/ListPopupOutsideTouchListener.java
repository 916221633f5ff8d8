package com.elvomex.wehalal.view.base;

import android.view.MotionEvent;
import android.view.View;

class ListPopupOutsideTouchListener implements View.OnTouchListener {
	final ListPopup popup;

	ListPopupOutsideTouchListener(ListPopup popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int height = (int) popup.context.getResources().getDimension(2131167265);
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popup.dismiss();
			}
		}
		return true;
	}
}
