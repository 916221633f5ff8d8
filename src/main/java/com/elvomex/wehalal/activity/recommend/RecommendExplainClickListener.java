/*
 * Closes RecommendExplainActivity when its ll_back view is clicked; clicks on any other view it is
 * attached to do nothing.
 */
package com.elvomex.wehalal.activity.recommend;

import android.view.View;

import com.elvomex.wehalal.R;

class RecommendExplainClickListener implements View.OnClickListener {
    final RecommendExplainActivity activity;
    RecommendExplainClickListener(RecommendExplainActivity activity) {

        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                activity.finish();
                break;
        }
    }
}
