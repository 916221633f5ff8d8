/*
 * Loads the next page of articles for the current category when the text home screen scrolls to
 * the bottom; the other scroll callbacks do nothing.
 */
package com.elvomex.wehalal.activity.text;

import com.teltetra.view.base.ScrollViewLazy;

class TextMainScrollListener implements ScrollViewLazy.OnScrollListener {

    final TextMainActivity activity;

    TextMainScrollListener(TextMainActivity activity) {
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
        // Passes currentTypeId, so the page follows whichever tab was last selected.
        activity.loadArticles(activity.currentTypeId);
    }
}
