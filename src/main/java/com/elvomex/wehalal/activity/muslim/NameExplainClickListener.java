/*
 * Closes the name explanation screen when the left button is clicked; clicks on any other view do
 * nothing.
 */
package com.elvomex.wehalal.activity.muslim;

import android.view.View;

import com.elvomex.wehalal.R;

class NameExplainClickListener implements View.OnClickListener {

	final NameExplainActivity activity;
	NameExplainClickListener(NameExplainActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button_layout:
			activity.finish();
			break;
		default:
			break;
		}
	
	}
}
