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
			case R.id.login_name_et:
				if (hasFocus)
				{
					activity.loginLabel.setVisibility(View.VISIBLE);
				}
				else
				{
					activity.loginLabel.setVisibility(View.GONE);
				}
				break;

			case R.id.register_code_et:
				if (hasFocus)
				{
					activity.codeLabel.setVisibility(View.VISIBLE);
				}
				else
				{
					activity.codeLabel.setVisibility(View.GONE);
				}
				break;

			case R.id.login_pwd_et:
				if (hasFocus)
				{
					activity.sendCodeLabel.setVisibility(View.VISIBLE);
				}
				else {
					activity.sendCodeLabel.setVisibility(View.GONE);
				}
				break;

			case R.id.phone_number_et:
				if (hasFocus)
				{
					activity.phoneLabel.setVisibility(View.VISIBLE);
				}
				else {
					activity.phoneLabel.setVisibility(View.GONE);
				}
				break;

			case R.id.register_pwd_et:
				if (hasFocus) {
					activity.passwordLabel.setVisibility(View.VISIBLE);
				} else {
					activity.passwordLabel.setVisibility(View.GONE);
				}
				break;
			case R.id.compet_icon_text_no:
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
