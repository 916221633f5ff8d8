/*
 * Handles the search screen's two buttons: the title-menu view closes the screen and the search
 * button calls activity.search; other ids are ignored.
 */
package com.elvomex.wehalal.activity.text;

import android.view.View;
import android.view.View.OnClickListener;

import com.elvomex.wehalal.R;

class SearchClickListener implements OnClickListener {
    
    final SearchActivity activity;

    SearchClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // On this screen ll_title_menu closes the activity, whereas the detail screen uses the
        // same id for its share popup.
        case R.id.ll_title_menu:
            activity.finish();
            break;
        case R.id.btn_search:
            activity.search();
            break;
        default:
            break;
        }
    }
}
