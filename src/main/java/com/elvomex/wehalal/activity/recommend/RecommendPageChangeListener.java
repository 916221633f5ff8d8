/*
 * Keeps RecommendPagerFragment's five radio buttons in step with the ViewPager page. It calls
 * RecommendMainActivity.selectTab(1) on each scroll event reported at position 4, the last of the
 * fragment's five pages.
 */
package com.elvomex.wehalal.activity.recommend;

import android.support.v4.view.ViewPager;

class RecommendPageChangeListener implements ViewPager.OnPageChangeListener {
    final RecommendPagerFragment fragment;
    RecommendPageChangeListener(RecommendPagerFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOff, int positionPix) {
        if (position == 4)
            RecommendMainActivity.selectTab(1);
    }

    @Override
    public void onPageSelected(int position) {
        // Relies on position staying within 0 to 4, the bounds of radioButtons.
        fragment.radioButtons[position].setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
