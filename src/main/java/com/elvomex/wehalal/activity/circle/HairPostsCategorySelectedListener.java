/*
 * Keeps HairPostsActivity.selectedTypeId in step with the category spinner by taking the id at the
 * selected position from typeIds, which must be in the same order as the spinner's items. Clearing
 * the selection leaves the last id in place.
 */
package com.elvomex.wehalal.activity.circle;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class HairPostsCategorySelectedListener implements OnItemSelectedListener {

	final HairPostsActivity activity;
	
	HairPostsCategorySelectedListener(HairPostsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		activity.selectedTypeId = (String) activity.typeIds.get(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
	
}
