/*
 * Click listener that dismisses the ButtonMenuPopup it was built with, whatever view was clicked.
 */
package com.elvomex.wehalal.view.base;

import android.view.View;

class ButtonDismissListener implements View.OnClickListener
{
	final ButtonMenuPopup popupWindow;
	
	ButtonDismissListener(ButtonMenuPopup popupWindow) 
	{
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) 
	{
		popupWindow.dismiss();
	}	
	
}
