/*
 * Closes a MessagePopup when a touch is released outside the vertical span of its dialog body,
 * either above its top edge or below its bottom edge.
 */
package com.elvomex.wehalal.view.base;

import android.view.MotionEvent;
import android.view.View;

import com.elvomex.wehalal.R;

//PopupWindow以外区域进行判断后dismiss  
class DialogOutsideTouchListener implements View.OnTouchListener {
	final MessagePopup dialog;

	DialogOutsideTouchListener(MessagePopup dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int height = dialog.contentView.findViewById(R.id.dialog_body)
				.getTop();
		int y2 = dialog.contentView.findViewById(R.id.dialog_body).getBottom();
		int y = (int) event.getY();
		// Only the release is tested. For example, with the body spanning y 200 to 600, a release
		// at 650 dismisses and one at 400 does not; every event is consumed.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				dialog.dismiss();
			} else if (y > y2) {
				dialog.dismiss();
			}
		}
		return true;
	}
}
