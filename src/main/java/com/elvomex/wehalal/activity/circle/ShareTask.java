/*
 * Thread task that does nothing before or during its background step. In its UI step it re-queries
 * the current post's details, with a table name chosen by type.
 */
package com.elvomex.wehalal.activity.circle;

import com.teltetra.common.utils.ThreadTask;

class ShareTask extends ThreadTask.OnThreadTask {

		ShareTask(CircleDetailsActivity activity, int type) {
			this.activity = activity;
			this.type = type;
		}

		final CircleDetailsActivity activity;
		private final int type;

		@Override
		public void beforeThreadRun() {
		}

		@Override
		public void onThreadRun() {
		}

		@Override
		public void onAfterUIRun() {
			// Types 1, 2 and 3 select QZ_POST_DISCUSS, QZ_POST_COLLECT and QZ_POST_PRAISE, and
			// types 4 and 5 both pass null. Any other type queries nothing.
			if (type == 1) {
				// Uses the activity's postId and pageIndex as they are when this step runs, not
				// when the task was built.
				activity.queryPostDetail(activity.postId, activity.pageIndex,
						"QZ_POST_DISCUSS");
			} else if (type == 2) {
				activity.queryPostDetail(activity.postId, activity.pageIndex,
						"QZ_POST_COLLECT");
			} else if (type == 3) {
				activity.queryPostDetail(activity.postId, activity.pageIndex,
						"QZ_POST_PRAISE");
			} else if (type == 4) {
				activity.queryPostDetail(activity.postId, activity.pageIndex,
						null);
			} else if (type == 5) {
				activity.queryPostDetail(activity.postId, activity.pageIndex,
						null);
			}
		}
	}
