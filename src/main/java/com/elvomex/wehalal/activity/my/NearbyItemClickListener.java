/*
 * Opens the profile screen of the tapped neighbour, passing its member number and the flag
 * "NeighbourUser".
 */
package com.elvomex.wehalal.activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elvomex.wehalal.activity.circle.IndividualActivity;

class NearbyItemClickListener implements AdapterView.OnItemClickListener {

	final NearbyUserActivity activity;
	
	NearbyItemClickListener(NearbyUserActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(activity, IndividualActivity.class);
		// The tapped position indexes neighbours directly, so the list must show neighbours in the
		// same order with no rows placed before them.
		intent.putExtra("other_member_no", activity.neighbours.get(position).getMemberNo());
		intent.putExtra("flag", "NeighbourUser");
		activity.startActivity(intent);
	}
	
}
