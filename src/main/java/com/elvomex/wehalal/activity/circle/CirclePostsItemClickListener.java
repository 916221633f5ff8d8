/*
 * Opens CircleDetailsActivity for the tapped post with its post id, the "cricle" flag and request
 * code 0. position indexes activity.posts directly, so rows and list entries must line up one to
 * one.
 */
package com.elvomex.wehalal.activity.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elvomex.wehalal.bean.Member;

class CirclePostsItemClickListener implements OnItemClickListener {

	final CirclePostsActivity activity;
	
	CirclePostsItemClickListener(CirclePostsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity,
				CircleDetailsActivity.class);
		intent.putExtra("post_id", ((Member) activity.posts.get(position)).getPostId());
		intent.putExtra("flag", "cricle");
		activity.startActivityForResult(intent, 0);
	}
	
}
