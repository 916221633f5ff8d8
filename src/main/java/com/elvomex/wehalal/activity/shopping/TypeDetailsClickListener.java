/*
 * Handles clicks on the type-details screen's fixed controls. Back closes the screen, and the logo
 * opens the URL stored in its tag in ShoppingWebActivity. The bottom bar opens
 * ShoppingSearchActivity for the activity's typeId.
 */
package com.elvomex.wehalal.activity.shopping;

import android.content.Intent;
import android.view.View;

import com.elvomex.wehalal.R;

class TypeDetailsClickListener implements View.OnClickListener {
    final ShoppingTypeDetailsActivity activity;

    TypeDetailsClickListener(ShoppingTypeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.titlebar_back:
                activity.finish();
                break;
            case R.id.iv_logo:
                // The logo's tag holds its link as a String; with no tag set, the click does
                // nothing.
                if (activity.logoImage.getTag() != null) {
                    String url = (String) activity.logoImage.getTag();
                    intent = new Intent(activity, ShoppingWebActivity.class);
                    intent.putExtra("path", url);
                    activity.startActivity(intent);
                }
                break;
            case R.id.bottom_bar:
                intent = new Intent(activity, ShoppingSearchActivity.class);
                // The search screen receives only the type id, under "id".
                intent.putExtra("id", activity.typeId);
                activity.startActivity(intent);
                break;
        }
    }
}
