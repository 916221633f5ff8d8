/*
 * Forwards a row tap to the popup's selection listener, then closes the popup.
 */
package com.elvomex.wehalal.view.base;

import android.view.View;
import android.widget.AdapterView;

class ListPopupItemClickListener implements AdapterView.OnItemClickListener {
	final ListPopup popup;

	ListPopupItemClickListener(ListPopup popup) {
		this.popup = popup;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The listener runs before dismiss, while the popup is still showing.
		popup.listener.onItemSelected(position);
		popup.dismiss();
	}
}
