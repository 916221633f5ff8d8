/*
 * Applies a choice from the distance drop-down, reaching the activity through the click listener
 * that opened it. Index 0 to 4 maps to 5, 10, 20, 50 and 100 km. Each case shows the label, stores
 * the range in meters in searchRange and reloads nearby users with that range.
 */
package com.elvomex.wehalal.activity.my;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.view.base.ItemSelectListener;

class NearbyDistanceListener implements ItemSelectListener {

	final NearbyClickListener clickListener;
	
	NearbyDistanceListener(NearbyClickListener clickListener) {
		this.clickListener = clickListener;
	}
	
	@Override
	public void onItemSelected(int range) {
		// For example, index 2 shows "20km", sets searchRange to 20000 and loads with 20000; any
		// index outside 0 to 4 changes nothing.
		switch (range) {
		case 0:
			clickListener.activity.addressText.setText("5km");
			clickListener.activity.searchRange = 5000;
			clickListener.activity.loadNearbyUsers(MuslimHomeApplication.getMemberNo(), 5000);
			break;
		case 1:
			clickListener.activity.addressText.setText("10km");
			clickListener.activity.searchRange = 10000;
			clickListener.activity.loadNearbyUsers(MuslimHomeApplication.getMemberNo(), 10000);
			break;
		case 2:
			clickListener.activity.addressText.setText("20km");
			clickListener.activity.searchRange = 20000;
			clickListener.activity.loadNearbyUsers(MuslimHomeApplication.getMemberNo(), 20000);
			break;
		case 3:
			clickListener.activity.addressText.setText("50km");
			clickListener.activity.searchRange = 50000;
			clickListener.activity.loadNearbyUsers(MuslimHomeApplication.getMemberNo(), 50000);
			break;
		case 4:
			clickListener.activity.addressText.setText("100km");
			clickListener.activity.searchRange = 100000;
			clickListener.activity.loadNearbyUsers(MuslimHomeApplication.getMemberNo(), 100000);
			break;
		}
		
	}
	
}
