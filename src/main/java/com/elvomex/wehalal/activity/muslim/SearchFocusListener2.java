/*
 * Shows the clear button and the soft keyboard while the search box has focus, and hides the clear
 * button when focus leaves.
 */
package com.elvomex.wehalal.activity.muslim;

import android.app.Activity;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.view.inputmethod.InputMethodManager;

class SearchFocusListener2 implements OnFocusChangeListener {
	final FoodSearchFragment fragment;

	SearchFocusListener2(FoodSearchFragment foodSearchFragment) {
		fragment = foodSearchFragment;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if(hasFocus){
			fragment.clearButton.setVisibility(View.VISIBLE);
			InputMethodManager imm = (InputMethodManager)v.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
			// SHOW_FORCED asks the input method to open the keyboard for the focused view.
			imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
		}else{
			fragment.clearButton.setVisibility(View.GONE);
		}
	}
}
