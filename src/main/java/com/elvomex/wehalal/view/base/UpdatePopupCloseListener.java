/*
 * Dismisses the stored UpdatePopup whenever a view using this listener is clicked.
 */
package com.elvomex.wehalal.view.base;

import android.view.View;

class UpdatePopupCloseListener implements View.OnClickListener {
	final UpdatePopup popup;

	UpdatePopupCloseListener(UpdatePopup popup) {
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		popup.dismiss();
	}
}
