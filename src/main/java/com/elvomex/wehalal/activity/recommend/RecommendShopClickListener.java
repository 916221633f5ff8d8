/*
 * Finishes the activity that hosts RecommendShopFragment when the title back layout is clicked;
 * clicks on other views are ignored.
 */
package com.elvomex.wehalal.activity.recommend;

import android.view.View;

import com.elvomex.wehalal.R;

class RecommendShopClickListener implements View.OnClickListener {
    final RecommendShopFragment fragment;
    RecommendShopClickListener(RecommendShopFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_layout:
                fragment.getActivity().finish();
                break;
        }
    }
}
