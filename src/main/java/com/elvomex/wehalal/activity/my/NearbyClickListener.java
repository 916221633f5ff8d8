/*
 * Routes taps on the nearby-users screen. Back closes it, the range row opens a distance drop-down
 * under the address text, the locate icon starts location again, and the range icon reloads users
 * for the current searchRange.
 */
package com.elvomex.wehalal.activity.my;

import android.view.View;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;

class NearbyClickListener implements View.OnClickListener {

	final NearbyUserActivity activity;
	
	NearbyClickListener(NearbyUserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backLayout:
			activity.finish();
			break;
		case R.id.rangeLayout:
			activity.rangeAdapter.showAsDropDown(activity.addressText);
			// A new NearbyDistanceListener is attached each time the drop-down opens, so a choice
			// there updates this same activity.
			activity.rangeAdapter.setListener(new NearbyDistanceListener(NearbyClickListener.this));
			break;
		case R.id.locateIcon:
			activity.startLocation();
			break;
		case R.id.rangeIcon:
			activity.loadNearbyUsers(MuslimHomeApplication.getMemberNo(), activity.searchRange);
			break;
		default:
			break;
		}
	}
	
}
