/*
 * Opens the detail screen for a tapped post, taking the Member row from the adapter and passing
 * its post id with the flag "cricle".
 */
package com.elvomex.wehalal.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvomex.wehalal.activity.circle.CircleDetailsActivity;
import com.elvomex.wehalal.bean.Member;

class PostsItemClickListener implements AdapterView.OnItemClickListener {

	final MyPostsActivity activity;
	
	PostsItemClickListener(MyPostsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The item comes from postAdapter rather than from the posts list, so the adapter's
		// getItem must return Member objects or the cast fails.
		Member p = (Member) activity.postAdapter.getItem(position);
		Intent intent = new Intent(activity, CircleDetailsActivity.class);
		intent.putExtra("flag", "cricle");
		intent.putExtra("post_id", p.getPostId());
		activity.startActivity(intent);
	}
	
}
