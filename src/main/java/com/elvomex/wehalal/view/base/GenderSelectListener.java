/*
 * Records the newly checked gender radio button of a ProfileEditPopup. It stores the button's id
 * and label in the popup's static fields and the button itself in selectedRadio.
 */
package com.elvomex.wehalal.view.base;

import android.widget.RadioButton;
import android.widget.RadioGroup;

class GenderSelectListener implements RadioGroup.OnCheckedChangeListener
{
	final ProfileEditPopup dialog;
	
	GenderSelectListener(ProfileEditPopup dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) 
	{
		// The id is looked up in the popup's whole content view, so the radio button must lie
		// inside it. Both static fields persist across popup instances.
		ProfileEditPopup.checkedRadioId = group.getCheckedRadioButtonId();
		dialog.selectedRadio = (RadioButton) dialog.getContentView().findViewById(ProfileEditPopup.checkedRadioId);
		ProfileEditPopup.lastGenderLabel = dialog.selectedRadio.getText().toString();
	}

}
