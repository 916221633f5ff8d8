/*
 * Ties the details scroll view to loading: reaching the bottom calls loadData(false) on
 * MapDetailsActivity, while the top and ordinary scrolling do nothing.
 */
package com.elvomex.wehalal.activity.map;

import com.teltetra.view.base.ScrollViewLazy;

class DetailsScrollListener implements ScrollViewLazy.OnScrollListener{

    final MapDetailsActivity activity;

    DetailsScrollListener(MapDetailsActivity activity){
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
		activity.loadData(false);
	}

}
