/*
 * Loads more of the profile's content by calling startLoading(false) when the scroll view reports
 * reaching its bottom; top and intermediate scroll events do nothing.
 */
package com.elvomex.wehalal.activity.circle;

import com.teltetra.view.base.ScrollViewLazy;

class IndividualBottomScrollListener implements ScrollViewLazy.OnScrollListener {

	final IndividualActivity activity;
	
	IndividualBottomScrollListener(IndividualActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onTop() {
	}

	@Override
	public void onScroll() {
	}

	@Override
	public void onBottom() {
		activity.startLoading(false);
	}
	
}
