/*
 * Records the three yes/no answers of the recommendation form. Each checkbox on
 * CommitRecommendActivity writes "是" (yes) when checked or "否" (no) when unchecked into its own
 * string field on that activity.
 */
package com.elvomex.wehalal.activity.recommend;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.elvomex.wehalal.R;

class CheckedChangeListener implements OnCheckedChangeListener {

	final CommitRecommendActivity activity;

	CheckedChangeListener(CommitRecommendActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Dispatches on the view id, and any other view leaves every field unchanged. The
		// cb_shop_halal box drives alcoholAnswer.
		switch (buttonView.getId()) {
		case R.id.cb_shop_halal:
			if (isChecked) {
				activity.alcoholAnswer ="是";
			} else {
				activity.alcoholAnswer = "否";
			}
			break;
		case R.id.cb_halal_mark:
			if (isChecked) {
				activity.markAnswer = "是";
			} else {
				activity.markAnswer = "否";
			}
			break;
		case R.id.cb_halal_dish:
			if (isChecked) {
				activity.halalDishAnswer = "是";
			} else {
				activity.halalDishAnswer = "否";
			}
			break;
		}
	}
}
