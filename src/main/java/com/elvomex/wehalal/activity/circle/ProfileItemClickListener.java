/*
 * Click handler tied to a single comment index in CircleDetailsActivity. A click opens
 * IndividualActivity for that comment's author, with the flag "cricle".
 */
package com.elvomex.wehalal.activity.circle;

import android.content.Intent;
import android.view.View;

import com.elvomex.wehalal.bean.Comment;

class ProfileItemClickListener implements View.OnClickListener {
		final CircleDetailsActivity activity;
		private final int position;

		ProfileItemClickListener(CircleDetailsActivity activity, int position) {
			this.activity = activity;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(activity, IndividualActivity.class);
			// Reads the comment at click time, not at construction, so a reordered comments list
			// would yield whichever comment now sits at the stored index.
			intent.putExtra("other_member_no", ((Comment) activity.comments.get(position)).getMemberNo());
			intent.putExtra("flag", "cricle");
			activity.startActivity(intent);
		}
	}
