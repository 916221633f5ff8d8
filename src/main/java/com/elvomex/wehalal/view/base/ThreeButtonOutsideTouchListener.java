/*
 * Closes the three-button popup when a touch is released above the top edge of its dialog_three
 * panel.
 */
package com.elvomex.wehalal.view.base;

import android.view.MotionEvent;
import android.view.View;

import com.elvomex.wehalal.R;

class ThreeButtonOutsideTouchListener implements View.OnTouchListener {
	final ThreeButtonPopup popup;

	ThreeButtonOutsideTouchListener(ThreeButtonPopup popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// The edge is read on every event, so it follows the panel's current layout.
		int height = popup.contentView.findViewById(R.id.dialog_three).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				popup.dismiss();
			}
		}
		return true;
	}
}
