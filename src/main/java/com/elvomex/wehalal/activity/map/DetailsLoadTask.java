/*
 * Acts as a ThreadTask callback whose pre-run and background steps are empty. In onAfterUIRun it
 * asks MapDetailsActivity to load the shop details for sourceFlag, the current member number and
 * the activity's current page.
 */
package com.elvomex.wehalal.activity.map;

import com.teltetra.common.utils.ThreadTask;
import com.elvomex.wehalal.MuslimHomeApplication;

class DetailsLoadTask extends ThreadTask.OnThreadTask {

    final MapDetailsActivity activity;

    DetailsLoadTask(MapDetailsActivity activity){
        this.activity = activity;
    }

	@Override
	public void beforeThreadRun() {

	}

	@Override
	public void onThreadRun() {
		
	}

	@Override
	public void onAfterUIRun() {
		activity.loadShopDetail(activity.sourceFlag, MuslimHomeApplication.getMemberNo(), activity.page);
	}

}
