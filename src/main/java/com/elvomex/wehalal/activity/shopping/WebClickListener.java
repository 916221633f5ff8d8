/*
 * Finishes the ShoppingWebActivity it was built with when the title-bar back view is clicked.
 * Clicks on other view ids are ignored.
 */
package com.elvomex.wehalal.activity.shopping;

import android.view.View;

import com.elvomex.wehalal.R;

class WebClickListener implements View.OnClickListener {
    final ShoppingWebActivity activity;

    WebClickListener(ShoppingWebActivity activity) {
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
