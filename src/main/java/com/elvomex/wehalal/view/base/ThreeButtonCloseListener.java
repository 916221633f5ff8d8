/*
 * Closes its three-button popup on any click it receives, whichever view was clicked.
 */
package com.elvomex.wehalal.view.base;

import android.view.View;

class ThreeButtonCloseListener implements View.OnClickListener {
	final ThreeButtonPopup popup;

	ThreeButtonCloseListener(ThreeButtonPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
