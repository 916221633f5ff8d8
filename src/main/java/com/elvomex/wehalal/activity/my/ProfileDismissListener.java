/*
 * Runs when a profile edit popup closes. It takes the popup's pending value and, if there is one,
 * sends a single-field update for the current member. editType 1 to 5 puts the value in the second
 * to sixth argument, matching the nickname, email, mobile, sex and age rows, and editType is also
 * passed as the last argument.
 */
package com.elvomex.wehalal.activity.my;

import android.widget.PopupWindow;

import com.welmedor.framework.exp.JException;
import com.elvomex.wehalal.MuslimHomeApplication;

class ProfileDismissListener implements PopupWindow.OnDismissListener {

	final MyPepopleCenterUpdateActivity activity;
	
	ProfileDismissListener(MyPepopleCenterUpdateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDismiss() {
		activity.newValue = (String) activity.pickerDialog.getPendingValue();
		// call update api  
		if (activity.newValue != null) {
			if (activity.editType == 1) {
				try {
					activity.updateUserInfo(MuslimHomeApplication.getMemberNo(), activity.newValue, null, null, 
							null, null, null, 1);
				} catch (JException e) {
					e.printStackTrace();
				}
			} else if (activity.editType == 2) {
				try {
					activity.updateUserInfo(MuslimHomeApplication.getMemberNo(), null, activity.newValue, null, 
							null, null, null, 2);
				} catch (JException e) {
					e.printStackTrace();
				}
			} else if (activity.editType == 3) {
				try {
					// For editType 3 the call receives the member number, null, null, the new
					// value, three nulls and then 3.
					activity.updateUserInfo(MuslimHomeApplication.getMemberNo(), null, null, activity.newValue, 
							null, null, null, 3);
				} catch (JException e) {
					e.printStackTrace();
				}
			} else if (activity.editType == 4) {
				try {
					activity.updateUserInfo(MuslimHomeApplication.getMemberNo(), null, null, null, 
							activity.newValue, null, null, 4);
				} catch (JException e) {
					e.printStackTrace();
				}
			} else if (activity.editType == 5) {
				try {
					activity.updateUserInfo(MuslimHomeApplication.getMemberNo(), null, null, null, 
							null, activity.newValue, null, 5);
				} catch (JException e) {
					e.printStackTrace();
				}
			} 
		}
	}

}
