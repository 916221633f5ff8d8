/*
 * Closes the ShoppingSearchResultActivity it was built with when the title-bar back view is
 * clicked. Any other clicked view falls through the switch unhandled.
 */
package com.elvomex.wehalal.activity.shopping;

import android.view.View;

import com.elvomex.wehalal.R;

class SearchResultClickListener implements View.OnClickListener {
    final ShoppingSearchResultActivity activity;

    SearchResultClickListener(ShoppingSearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                activity.finish();
                break;
        }
    }
}
