/*
 * Handles only the back button, which closes the search result screen; any other view id does
 * nothing.
 */
package com.elvomex.wehalal.activity.my;

import android.view.View;

import com.elvomex.wehalal.R;

class SearchResultClickListener implements View.OnClickListener {

    final SearchResultActivity activity;

    SearchResultClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回上个界面
            case R.id.backButtonLayout:
                activity.finish();
                break;
        }
    }
}
