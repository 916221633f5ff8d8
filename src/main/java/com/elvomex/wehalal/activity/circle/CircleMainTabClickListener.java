/*
 * Switches the circle main screen between three tabs whose view ids are 0, 1 and 2, keeping
 * exactly one tab view selected. Changing tabs clears both data lists, resets page to 1 and
 * noMoreData, swaps the list's adapter and starts the matching load.
 */
package com.elvomex.wehalal.activity.circle;

import android.view.View;
import android.view.View.OnClickListener;

import com.elvomex.wehalal.MuslimHomeApplication;

class CircleMainTabClickListener implements OnClickListener {

	final CircleMainActivity activity;
	
	CircleMainTabClickListener(CircleMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		v.setSelected(true);
		if (activity.selectedTab != null && v.getId() != activity.selectedTab.getId()) {
			activity.selectedTab.setSelected(false);
		}

		activity.selectedTab = v;
		// The view id itself is the tab index, so tapping the tab that is already active only
		// updates selection and reloads nothing.
		int id = Integer.valueOf(v.getId());

		if (id != activity.tabIndex) {
			activity.tabIndex = id;
			activity.posts.clear();
			activity.postTypes.clear();
			activity.postTypeAdapter.notifyDataSetChanged();
			activity.postAdapter.notifyDataSetChanged();
			activity.page = 1;
			activity.noMoreData = false;

			if (id == 0) {
				activity.postList.setAdapter(activity.postAdapter);
				activity.loadAttentionPosts(
						MuslimHomeApplication.getMemberNo(), activity.page);
			} else if (id == 1) {
				activity.postList.setAdapter(activity.postTypeAdapter);
				activity.loadPostTypes();
			} else if (id == 2) {
				activity.postList.setAdapter(activity.postAdapter);
				activity.loadUserPosts(MuslimHomeApplication.getMemberNo(), activity.page);
			}
		}
	}
	
}
