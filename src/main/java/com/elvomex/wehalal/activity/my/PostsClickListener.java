/*
 * Handles the my-posts screen's back button and the delete control on each row.
 */
package com.elvomex.wehalal.activity.my;

import android.view.View;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.bean.Member;

class PostsClickListener implements View.OnClickListener {

	final MyPostsActivity activity;
	
	PostsClickListener(MyPostsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			activity.finish();
			break;
		case R.id.text_view_more_text_id:
			// The control's tag must hold the row position as an Integer, or the cast fails; the
			// position is kept in selectedIndex and the post there is deleted by its id.
			activity.selectedIndex = (Integer) v.getTag();
			// delete this post
			Member p = activity.posts.get(activity.selectedIndex);
			activity.deletePost(p.getPostId());
			break;
		default:
			break;
		}
	}
	
}
