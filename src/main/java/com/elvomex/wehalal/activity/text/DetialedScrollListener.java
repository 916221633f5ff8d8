/*
 * Loads the next page of comments when the detail screen's lazy scroll view reaches its bottom;
 * reaching the top and ordinary scrolling do nothing.
 */
package com.elvomex.wehalal.activity.text;

import com.teltetra.view.base.ScrollViewLazy;

class DetialedScrollListener implements ScrollViewLazy.OnScrollListener {
    
    final DetialedActivity activity;

    DetialedScrollListener(DetialedActivity activity) {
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
        activity.loadComments();
    }
}
