/*
 * Clears focus from all six registration inputs on every touch and returns false. The touch is
 * therefore not consumed, and the touched view still handles it.
 */
package com.elvomex.wehalal.activity;

import android.view.MotionEvent;
import android.view.View;

class RegisterTouchListener implements View.OnTouchListener {
		final RegisterActivity activity;

	    RegisterTouchListener (RegisterActivity activity)
	    {
	    	this.activity=activity;
	    }
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			activity.phoneEditText.clearFocus();
			activity.emailEditText.clearFocus();
			activity.codeEditText.clearFocus();
			activity.passwordEditText.clearFocus();
			activity.confirmPasswordEditText.clearFocus();
			activity.nickNameEditText.clearFocus();
			return false;
		}
	}
