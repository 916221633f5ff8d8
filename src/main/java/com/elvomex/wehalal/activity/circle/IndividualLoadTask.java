/*
 * Only the UI callback does any work: it loads otherMemberNo's posts for currentPage, reading both
 * values from the activity at the moment it runs.
 */
package com.elvomex.wehalal.activity.circle;

import com.teltetra.common.utils.ThreadTask;

class IndividualLoadTask extends ThreadTask.OnThreadTask {

	final IndividualActivity activity;
	
	IndividualLoadTask(IndividualActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeThreadRun() {
		
	}

	@Override
	public void onThreadRun() {
		
	}

	@Override
	public void onAfterUIRun() {
		activity.loadMyPosts(activity.otherMemberNo, activity.currentPage);
	}
	
}
