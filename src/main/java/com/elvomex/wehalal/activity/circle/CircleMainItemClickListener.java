/*
 * Opens the tapped list row, choosing the target by the activity's current tab: on tab 1 the list
 * holds post types and a row opens CirclePostsActivity; on any other tab it holds posts and a row
 * opens CircleDetailsActivity.
 */
package com.elvomex.wehalal.activity.circle;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elvomex.wehalal.bean.Member;
import com.elvomex.wehalal.model.Notice;

class CircleMainItemClickListener implements OnItemClickListener {

	final CircleMainActivity activity;
	
	CircleMainItemClickListener(CircleMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position is used as a direct index into posts or postTypes, so the list in use must
		// match the adapter's rows one to one, and the cast must match the tab.
		if (activity.tabIndex != 1) {
			Intent intent = new Intent(activity,
					CircleDetailsActivity.class);
			intent.putExtra("post_id", ((Member) activity.posts.get(position)).getPostId());
			intent.putExtra("flag", "cricle");
			activity.startActivityForResult(intent, 0);
		} else {
			Intent intent = new Intent(activity,
					CirclePostsActivity.class);
			intent.putExtra("title", ((Notice) activity.postTypes.get(position)).getName());
			// The type's id travels under the key "flag", alongside its name as "title".
			intent.putExtra("flag", ((Notice) activity.postTypes.get(position)).getId());
			activity.startActivity(intent);
		}
	}
	
}
