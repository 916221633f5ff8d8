/*
 * Handles the password screen's back and submit taps. Submit reads the old, new and confirmation
 * fields, trims each, runs the activity's validateInput and, depending on the returned message,
 * calls updatePassword for the current member.
 */
package com.elvomex.wehalal.activity.my;

import android.text.TextUtils;
import android.view.View;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;

class PasswordClickListener implements View.OnClickListener {

	final PasswordUpdateActivity activity;
	
	PasswordClickListener(PasswordUpdateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backLayout:
			activity.finish();
			break;
		case R.id.submitButton:
			// Because of trimming, a password typed as " abc " is passed on as "abc".
			String oldPw = activity.oldPwdInput.getText().toString().trim();
			String newPw = activity.newPwdInput.getText().toString().trim();
			String confirmPw = activity.confirmPwdInput.getText().toString().trim();
			// 输入校验
			String msg = activity.validateInput();
			if (!TextUtils.isEmpty(msg)) {
				activity.updatePassword(MuslimHomeApplication.getMemberNo(), oldPw, newPw, confirmPw);
			}
			break;
		default:
			break;
		}
	}
	
}
