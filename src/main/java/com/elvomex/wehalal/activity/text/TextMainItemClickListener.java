/*
 * Opens DetialedActivity for a tapped row in the text home screen's article list, passing its
 * title and id.
 */
package com.elvomex.wehalal.activity.text;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elvomex.wehalal.bean.ArticleItem;

class TextMainItemClickListener implements OnItemClickListener {

    final TextMainActivity activity;
    
    TextMainItemClickListener(TextMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // The row position indexes activity.articles directly; both extras read the same element.
        Intent intent = new Intent(activity, DetialedActivity.class);
        intent.putExtra("article_title", ((ArticleItem) activity.articles.get(position))
                .getTitle());
        intent.putExtra("article_id", ((ArticleItem) activity.articles.get(position)).getArticleId());
        activity.startActivity(intent);
    }
}
