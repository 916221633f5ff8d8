/*
 * Switches MapMainActivity's shop list to the tapped category. It marks the view selected, hides
 * any map popup, and resets paging, the loaded shops and keyword search. It then records the name
 * and id of the Shop given at construction and queries page 1.
 */
package com.elvomex.wehalal.activity.map;

import android.view.View;
import android.view.View.OnClickListener;

import com.elvomex.wehalal.bean.Shop;

class CategoryClickListener implements OnClickListener {

    final MapMainActivity activity;
	private final Shop item;
	
    CategoryClickListener(MapMainActivity activity, Shop item){
        this.activity = activity;
        this.item = item;
    }

	@Override
	public void onClick(View v) {
		activity.selectedTypeName = (String) v.getTag();
		v.setSelected(true);
		// Comparing ids keeps a repeat tap on the already selected view from deselecting it.
		if(activity.selectedTypeView!= null&&v.getId()!=activity.selectedTypeView.getId()){
			activity.selectedTypeView.setSelected(false);
		}
		if(activity.popupOverlay != null){
			activity.popupOverlay.hidePop();
		}
		activity.selectedTypeView = v;
		activity.pageNumber = 1;
		activity.allLoaded = false;
		activity.shops.clear();
		activity.keywordInput.setText("");
		activity.keywordSearch = false;
		activity.typeNameCache = item.getTypeName();
		activity.currentShopTypeId = item.getShopTypeId();
		activity.queryShops(activity.currentShopTypeId, activity.pageNumber);
	}

}
