/*
 * Shows the clear button only while the search box has focus, and asks for the soft keyboard when
 * focus arrives.
 */
package com.elvomex.wehalal.activity.muslim;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchFocusListener implements View.OnFocusChangeListener {
    final NameSearchFragment fragment;

    SearchFocusListener(NameSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) { // 获得焦点
            fragment.clearButton.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
            // SHOW_FORCED keeps the keyboard open until the user closes it.
            imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
        } else {
            fragment.clearButton.setVisibility(View.GONE);
        }
    }
}
