/*
 * Opens details for the shop whose marker popup was tapped, using pendingRequests as the index
 * into shops and the cached category name as title_name, then hides the popup.
 */
package com.elvomex.wehalal.activity.map;

import android.content.Intent;

import com.baidu.mapapi.map.PopupClickListener;

class MarkerPopupClickListener implements PopupClickListener {

    final MapMainActivity activity;

    MarkerPopupClickListener(MapMainActivity activity){
        this.activity = activity;
    }

	@Override
	public void onClickedPopup(int squence) {
		// PopupImageHandler sets locationReady after showing a shop popup, and SelfLocationOverlay
		// clears it, so the self-location popup opens no details.
		if(activity.popupOverlay != null&&activity.locationReady){
			Intent intent = new Intent(activity, MapDetailsActivity.class);
			String flag = activity.shops.get(activity.pendingRequests).getShopId();
			intent.putExtra("phone", activity.shops.get(activity.pendingRequests).getPhone());
			intent.putExtra("flag", flag);
			intent.putExtra("title_name", activity.typeNameCache);
			activity.startActivity(intent);	
			// Cleared so a further tap needs a freshly shown shop popup before it opens details
			// again.
			activity.locationReady= false;
		}
		activity.popupOverlay.hidePop();
	}

}
