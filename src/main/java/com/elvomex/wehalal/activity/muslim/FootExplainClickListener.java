/*
 * Closes the explanation screen when its back layout is clicked, and ignores clicks on any other
 * view.
 */
package com.elvomex.wehalal.activity.muslim;

import android.view.View;
import android.view.View.OnClickListener;

import com.elvomex.wehalal.R;

class FootExplainClickListener implements OnClickListener {
	FootExplainClickListener(FootExplainActivity activity) {
		super();
		this.activity = activity;
	}

	final FootExplainActivity activity;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			this.activity.finish();
			break;
		default:
			break;
		}
	}
}
