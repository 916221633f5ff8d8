/*
 * Shows the clear button of each of six registration inputs only while that input has focus:
 * phone, code, password, confirm password, nickname and email. Otherwise the button is set to
 * GONE, so it takes no space. Each case pairs one input id with its own button, and any other id
 * is ignored.
 */
package com.elvomex.wehalal.activity;

import android.view.View;

import com.elvomex.wehalal.R;

class RegisterFocusListener implements View.OnFocusChangeListener {
		final RegisterActivity activity;

	    RegisterFocusListener (RegisterActivity activity)
	    {
	    	this.activity=activity;
	    }
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
			case R.id.phone_input:
				if (hasFocus)
				{
					activity.clearPhoneButton.setVisibility(View.VISIBLE);
				}
				else
				{
					activity.clearPhoneButton.setVisibility(View.GONE);
				}
				break;

			case R.id.code_input:
				if (hasFocus)
				{
					activity.clearCodeButton.setVisibility(View.VISIBLE);
				}
				else
				{
					activity.clearCodeButton.setVisibility(View.GONE);
				}
				break;

			case R.id.password_input:
				if (hasFocus)
				{
					activity.clearPasswordButton.setVisibility(View.VISIBLE);
				}
				else {
					activity.clearPasswordButton.setVisibility(View.GONE);
				}
				break;

			// second_password_input is paired with clearConfirmPasswordButton, the same pairing
			// RegisterClickListener uses when it clears confirmPasswordEditText.
			case R.id.second_password_input:
				if (hasFocus)
				{
					activity.clearConfirmPasswordButton.setVisibility(View.VISIBLE);
				}
				else {
					activity.clearConfirmPasswordButton.setVisibility(View.GONE);
				}
				break;

			case R.id.nick_name_input:
				if (hasFocus) {
					activity.clearNickNameButton.setVisibility(View.VISIBLE);
				} else {
					activity.clearNickNameButton.setVisibility(View.GONE);
				}
				break;
			case R.id.email_input:
				if (hasFocus) {
					activity.clearEmailButton.setVisibility(View.VISIBLE);
				} else {
					activity.clearEmailButton.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	}
