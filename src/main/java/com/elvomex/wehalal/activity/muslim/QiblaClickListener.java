/*
 * Handles clicks on WorshipActivity; the back button is the only view acted on, and it finishes
 * the activity.
 */
package com.elvomex.wehalal.activity.muslim;

import android.view.View;

import com.elvomex.wehalal.R;

class QiblaClickListener implements View.OnClickListener {

	final WorshipActivity activity;

	QiblaClickListener(WorshipActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_back:
			activity.finish();
			break;
		}
	}

}
