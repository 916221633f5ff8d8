/*
 * Closes the ShoppingMainActivity it was built with when the view with the title-bar back id is
 * clicked. Clicks on any other view id fall through the switch and are ignored.
 */
package com.elvomex.wehalal.activity.shopping;

import android.view.View;

import com.elvomex.wehalal.R;

class MainBackClickListener implements View.OnClickListener {
    final ShoppingMainActivity activity;

    MainBackClickListener(ShoppingMainActivity activity) {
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
