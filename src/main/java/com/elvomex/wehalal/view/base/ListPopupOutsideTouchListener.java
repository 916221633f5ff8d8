/*
 * Closes the list popup when a touch is released above a set distance from the top of its content.
 */
package com.elvomex.wehalal.view.base;

import android.view.MotionEvent;
import android.view.View;

import com.elvomex.wehalal.R;

class ListPopupOutsideTouchListener implements View.OnTouchListener {
	final ListPopup popup;

	ListPopupOutsideTouchListener(ListPopup popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int height = (int) popup.context.getResources().getDimension(R.dimen.list_popup_dismiss_distance);
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popup.dismiss();
			}
		}
		// Returning true consumes each touch that reaches the content view itself.
		return true;
	}
}
