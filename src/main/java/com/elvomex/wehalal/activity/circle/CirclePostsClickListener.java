package com.elvomex.wehalal.activity.circle;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvomex.wehalal.R;

/**
 * Back closes the screen. Send opens HairPostsActivity for a result with request code 0.
 */
class CirclePostsClickListener implements OnClickListener {

	final CirclePostsActivity activity;
	
	CirclePostsClickListener(CirclePostsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hair_post_btn_go_back:
			activity.finish();
			break;
		case R.id.hair_post_btn_head_send:
			Intent intent = new Intent(activity,
					HairPostsActivity.class);
			activity.startActivityForResult(intent, 0);
			break;
		}
	}
	
}
