/*
 * Closes the recommended-shops screen when its back button is tapped; every other view id is
 * ignored.
 */
package com.elvomex.wehalal.activity.my;

import android.view.View;

import com.elvomex.wehalal.R;

class RecommendClickListener implements View.OnClickListener {

	final MyRecommendActivity activity;
	
	RecommendClickListener(MyRecommendActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			activity.finish();
			break;
		default:
			break;
		}
	}
	
}
