/*
 * Shows a helper text of CommitRecommendActivity while a given input field has focus, and hides it
 * with GONE when focus leaves so it takes no layout space. The shop-name field drives
 * pickAddressText, the phone field drives takePhotoText and the address field drives
 * choosePhotoText.
 */
package com.elvomex.wehalal.activity.recommend;

import android.view.View;

import com.elvomex.wehalal.R;

class CommitRecommendFocusListener implements View.OnFocusChangeListener {
    final CommitRecommendActivity activity;
    CommitRecommendFocusListener(CommitRecommendActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Views with any other id match no case, so focus changes on them alter no text.
        switch (v.getId()) {
            case R.id.et_shop_name:
                if (hasFocus)
                    activity.pickAddressText.setVisibility(View.VISIBLE);
                else
                    activity.pickAddressText.setVisibility(View.GONE);
                break;
            case R.id.et_phone:
                if (hasFocus)
                    activity.takePhotoText.setVisibility(View.VISIBLE);
                else
                    activity.takePhotoText.setVisibility(View.GONE);
                break;
            case R.id.et_address:
                if (hasFocus)
                    activity.choosePhotoText.setVisibility(View.VISIBLE);
                else
                    activity.choosePhotoText.setVisibility(View.GONE);
                break;
        }
    }
}
