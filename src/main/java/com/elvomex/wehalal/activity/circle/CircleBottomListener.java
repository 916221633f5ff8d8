/*
 * Scroll listener for the circle details screen that acts only when the scroll view reaches its
 * bottom. There it asks the activity for the next batch of posts matching its current list type.
 */
package com.elvomex.wehalal.activity.circle;

import com.teltetra.view.base.ScrollViewLazy;

class CircleBottomListener implements ScrollViewLazy.OnScrollListener {
		CircleBottomListener(CircleDetailsActivity activity) {
			this.activity = activity;
		}
		final CircleDetailsActivity activity;
		@Override
		public void onTop() {
		}

		@Override
		public void onScroll() {
		}

		@Override
		public void onBottom() {

			// listType "1" to "5" map directly to loadPosts types 1 to 5, always with false as the
			// first argument. Any other listType value loads nothing.
			if (activity.listType.equals("1")) {
				activity.loadPosts(false, 1);
			} else if (activity.listType.equals("2")) {
				activity.loadPosts(false, 2);
			} else if (activity.listType.equals("3")) {
				activity.loadPosts(false, 3);
			} else if (activity.listType.equals("4")) {
				activity.loadPosts(false, 4);
			} else if (activity.listType.equals("5")) {
				activity.loadPosts(false, 5);
			}
		}

	}
