/*
 * Handles the two header buttons of the circle main screen: the left button finishes the activity
 * and the edit button opens HairPostsActivity for a result with request code 0; other ids are
 * ignored.
 */
package com.elvomex.wehalal.activity.circle;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvomex.wehalal.R;

class CircleMainClickListener implements OnClickListener {

	final CircleMainActivity activity;
	
	CircleMainClickListener(CircleMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.table_left_layout:
			activity.finish();
			break;
		case R.id.edit_layout:
			Intent intent = new Intent(activity,
					HairPostsActivity.class);
			activity.startActivityForResult(intent, 0);
			break;
		}
	}
	
}
