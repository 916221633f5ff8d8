/*
 * Shows the forgot text only while the name input has focus, and the agreement text only while the
 * password input has focus. Each is hidden with GONE, so it takes no layout space.
 */
package com.elvomex.wehalal.activity;

import android.view.View;

import com.elvomex.wehalal.R;

class LoginFocusListener implements View.OnFocusChangeListener {
		final LoginActivity activity;

	    LoginFocusListener (LoginActivity activity)
	    {
	    	this.activity=activity;
	    }
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			switch (v.getId()) {
			case R.id.name_input:
				if (hasFocus)
				{
					activity.forgotText.setVisibility(View.VISIBLE);
				}
				else
				{
					activity.forgotText.setVisibility(View.GONE);
				}
				break;

			case R.id.pwd_input:
				if (hasFocus)
				{
					activity.agreementText.setVisibility(View.VISIBLE);
				}
				else
				{
					activity.agreementText.setVisibility(View.GONE);
				}
				break;
			default:
				break;
			}
		}
	}
