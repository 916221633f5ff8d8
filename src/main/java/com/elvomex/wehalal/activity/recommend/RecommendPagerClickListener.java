/*
 * Handles the two header actions of RecommendPagerFragment: the back layout finishes the host
 * activity, and the explain layout starts RecommendExplainActivity.
 */
package com.elvomex.wehalal.activity.recommend;

import android.content.Intent;
import android.view.View;

import com.elvomex.wehalal.R;

class RecommendPagerClickListener implements View.OnClickListener {
    final RecommendPagerFragment fragment;
    RecommendPagerClickListener(RecommendPagerFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_layout:
                fragment.getActivity().finish();
                break;
            case R.id.explain_layout:
                Intent intent = new Intent(fragment.getActivity(), RecommendExplainActivity.class);
                fragment.startActivity(intent);
                break;
        }
    }
}
