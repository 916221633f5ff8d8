/*
 * Click handler bound to one comment position in CircleDetailsActivity. It opens
 * IndividualActivity for that comment's author, passing the member number and the flag "cricle".
 */
package com.elvomex.wehalal.activity.circle;

import android.content.Intent;
import android.view.View;

import com.elvomex.wehalal.bean.Comment;

class ProfileClickListener implements View.OnClickListener {
		final CircleDetailsActivity activity;

		ProfileClickListener(CircleDetailsActivity activity, int position) {
			this.activity = activity;
			this.position = position;
		}

		private final int position;

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, IndividualActivity.class);
			// The position is fixed when the listener is built and must still be a valid index
			// into the activity's comments list when the click arrives.
			intent.putExtra("other_member_no", ((Comment) activity.comments.get(position)).getMemberNo());
			intent.putExtra("flag", "cricle");
			activity.startActivity(intent);
		}
	}
