/*
 * Dismisses its two-button popup on any click it is attached to.
 */
package com.elvomex.wehalal.view.base;

import android.view.View;

class TwoButtonCloseListener implements View.OnClickListener {
	final TwoButtonPopup popup;

	TwoButtonCloseListener(TwoButtonPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
	
}
