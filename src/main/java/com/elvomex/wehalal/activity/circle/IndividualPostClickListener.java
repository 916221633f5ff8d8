/*
 * Opens CircleDetailsActivity for one post of the profile list with the "individual" flag. The
 * position is fixed when the listener is built, so each row needs its own instance, and that index
 * must still be valid in posts when the click arrives.
 */
package com.elvomex.wehalal.activity.circle;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvomex.wehalal.bean.Member;

class IndividualPostClickListener implements OnClickListener {

	final IndividualActivity activity;
	private final int position;
	
	IndividualPostClickListener(IndividualActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				CircleDetailsActivity.class);
		intent.putExtra("post_id", ((Member) activity.posts.get(position)).getPostId());
		intent.putExtra("flag", "individual");
		activity.startActivity(intent);
	}
	
}
