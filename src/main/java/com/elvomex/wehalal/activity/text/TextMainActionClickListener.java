/*
 * Handles the text home screen's header and footer: the head bar closes it, the logo opens the
 * first article's details and the footer opens search.
 */
package com.elvomex.wehalal.activity.text;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvomex.wehalal.R;

class TextMainActionClickListener implements OnClickListener {
    
    final TextMainActivity activity;

    TextMainActionClickListener(TextMainActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Reused and overwritten on each launch branch.
     */
    Intent intent = null;
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.head_bar:
            activity.finish();
            break;
        case R.id.head_logo:
            intent = new Intent(activity, DetialedActivity.class);
            // Uses firstArticleTitle and firstArticleId as the activity holds them at click time.
            intent.putExtra("article_title", activity.firstArticleTitle);
            intent.putExtra("article_id", activity.firstArticleId);
            activity.startActivity(intent);
            break;
        case R.id.foot_bar:
            intent = new Intent(activity, SearchActivity.class);
            // Search gets type "1" here; TextTypeClickListener passes "2" plus an article id.
            intent.putExtra("type", "1");
            activity.startActivity(intent);
            break;
        default:
            break;
        }
    }
}
