/*
 * Handles the article-type screen's header and footer: close, open the logo article's details, or
 * open search scoped by type and article id.
 */
package com.elvomex.wehalal.activity.text;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvomex.wehalal.R;

class TextTypeClickListener implements OnClickListener {
    
    final TextTypeActivity activity;

    TextTypeClickListener(TextTypeActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Shared across the launch branches and reassigned each time.
     */
    Intent intent;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.head_bar:
            activity.finish();
            break;
        case R.id.head_logo:
            intent = new Intent(activity, DetialedActivity.class);
            // The logo opens logoArticleId, which is a separate field from the firstArticleId that
            // the footer passes to search.
            intent.putExtra("article_title", activity.logoArticleTitle);
            intent.putExtra("article_id", activity.logoArticleId);
            activity.startActivity(intent);
            break;
        case R.id.foot_bar:
            intent = new Intent(activity, SearchActivity.class);
            // Type "2" plus firstArticleId goes to search; the text home screen sends type "1"
            // with no id.
            intent.putExtra("type", "2");
            intent.putExtra("article_id", activity.firstArticleId);
            activity.startActivity(intent);
            break;
        default:
            break;
        }
    }
}
