/*
 * Switches the text home screen to another category tab: it moves the selection, resets paging,
 * clears the list and loads that category's first page. Each tab has its own listener holding that
 * tab's data map.
 */
package com.elvomex.wehalal.activity.text;

import android.view.View;
import android.view.View.OnClickListener;

import java.util.HashMap;

class TextMainCategoryClickListener implements OnClickListener {
    
    final TextMainActivity activity;

    TextMainCategoryClickListener(TextMainActivity activity, HashMap map) {
        this.activity = activity;
        this.map = map;
    }

    private final HashMap map;

    @Override
    public void onClick(View v) {
        // Marked selected before the guard, so tapping the current tab keeps it highlighted.
        v.setSelected(true);

        // With no recorded selectedTab, or the same tab tapped again, nothing is reset or
        // reloaded.
        if (activity.selectedTab == null
                || v.getId() == activity.selectedTab.getId()) {
            return;
        }

        activity.selectedTab.setSelected(false);
        activity.selectedTab = v;

        // Paging restarts at page 1 and allLoaded is cleared so that loadArticles fetches again
        // after an earlier category ran out.
        activity.currentPage = 1;
        activity.allLoaded = false;

        // The old list is cleared and redrawn before the new category loads, so rows from the old
        // category are not shown.
        activity.articles.clear();
        activity.articleAdapter.notifyDataSetChanged();

        // The map's "id" entry must be a String category id, or this cast fails.
        activity.currentTypeId = (String) map.get("id");

        // 加载文章列表
        activity.loadArticles(activity.currentTypeId);
    }
}
