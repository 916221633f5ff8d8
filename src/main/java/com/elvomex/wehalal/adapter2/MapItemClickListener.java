package com.elvomex.wehalal.adapter2;

import android.view.View;

/**
 * Registering this makes the photo clickable, but a tap does nothing.
 */
class MapItemClickListener implements View.OnClickListener {
	final MapCollectionAdapter adapter;

	MapItemClickListener(MapCollectionAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		// Taps on the photo do nothing.
	}

}
