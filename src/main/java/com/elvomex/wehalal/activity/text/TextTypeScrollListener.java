/*
 * Loads more articles when the article-type screen scrolls to its bottom; the top and scroll
 * callbacks do nothing.
 */
package com.elvomex.wehalal.activity.text;

import com.teltetra.view.base.ScrollViewLazy;

class TextTypeScrollListener implements ScrollViewLazy.OnScrollListener {
    
    final TextTypeActivity activity;

    TextTypeScrollListener(TextTypeActivity activity) {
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
        // Passes firstArticleId, whereas the text home screen's listener passes the current
        // category id.
        activity.loadArticles(activity.firstArticleId);
    }
}
