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
					activity.loginLabel.setVisibility(View.VISIBLE);
				}
				else
				{
					activity.loginLabel.setVisibility(View.GONE);
				}
				break;

			case R.id.code_input:
				if (hasFocus)
				{
					activity.codeLabel.setVisibility(View.VISIBLE);
				}
				else
				{
					activity.codeLabel.setVisibility(View.GONE);
				}
				break;

			case R.id.password_input:
				if (hasFocus)
				{
					activity.sendCodeLabel.setVisibility(View.VISIBLE);
				}
				else {
					activity.sendCodeLabel.setVisibility(View.GONE);
				}
				break;

			case R.id.second_password_input:
				if (hasFocus)
				{
					activity.phoneLabel.setVisibility(View.VISIBLE);
				}
				else {
					activity.phoneLabel.setVisibility(View.GONE);
				}
				break;

			case R.id.nick_name_input:
				if (hasFocus) {
					activity.passwordLabel.setVisibility(View.VISIBLE);
				} else {
					activity.passwordLabel.setVisibility(View.GONE);
				}
				break;
			case R.id.email_input:
				if (hasFocus) {
					activity.pictureLabel.setVisibility(View.VISIBLE);
				} else {
					activity.pictureLabel.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	}
