/*
 * Click listener that closes its MessagePopup on any click of the view it is attached to.
 */
package com.elvomex.wehalal.view.base;

import android.view.View;

class DialogDismissListener implements View.OnClickListener
{
	final MessagePopup dialog;
	
	DialogDismissListener(MessagePopup dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v)
	{
		dialog.dismiss();
	}

}
