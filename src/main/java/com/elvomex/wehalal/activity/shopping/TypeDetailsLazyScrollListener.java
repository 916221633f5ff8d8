/*
 * Loads the next batch of products for the current type when the lazy scroll view reaches its
 * bottom. Top and scroll events are ignored.
 */
package com.elvomex.wehalal.activity.shopping;

import com.teltetra.view.base.ScrollViewLazy;

class TypeDetailsLazyScrollListener implements ScrollViewLazy.OnScrollListener {
    final ShoppingTypeDetailsActivity activity;

    TypeDetailsLazyScrollListener(ShoppingTypeDetailsActivity activity) {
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
        // Uses currentTypeId, which the tab and category click listeners update on each switch.
        activity.loadProducts(activity.currentTypeId);
    }
}
