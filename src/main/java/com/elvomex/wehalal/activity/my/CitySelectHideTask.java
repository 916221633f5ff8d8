/*
 * Hides the floating index letter when run, but only if the city list is idle; a run that lands
 * mid-scroll leaves the letter visible.
 */
package com.elvomex.wehalal.activity.my;

import android.view.View;
import android.widget.AbsListView;

class CitySelectHideTask implements Runnable {

    final CitySelectActivity activity;
    CitySelectHideTask(CitySelectActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        if (activity.scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            activity.floatingLetter.setVisibility(View.INVISIBLE);
        }
    }

}
