/*
 * Keeps the registration screen's send-code button enabled only while the agreement box is
 * checked: checking enables it and unchecking disables it.
 */
package com.elvomex.wehalal.activity;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
		final RegisterActivity activity;

	    AgreementCheckListener (RegisterActivity activity)
	    {
	    	this.activity=activity;
	    }
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (isChecked) {
				activity.sendCodeButton.setEnabled(true);
			} else {
				activity.sendCodeButton.setEnabled(false);
			}
		}
	}
