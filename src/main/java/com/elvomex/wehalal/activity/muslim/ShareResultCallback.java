/*
 * Copies the praise and collect counts returned by the details screen into the matching items of
 * the search list, then refreshes the list.
 */
package com.elvomex.wehalal.activity.muslim;

import android.content.Intent;

import com.elvomex.wehalal.ResultCallback;
import com.elvomex.wehalal.bean.CollectionItem;

import java.util.ArrayList;

class ShareResultCallback implements ResultCallback {
	final FoodSearchFragment fragment;

	ShareResultCallback(FoodSearchFragment foodSearchFragment) {
		fragment = foodSearchFragment;
	}

	@Override
	public void onResult(Object... params) {
		// params[1] is read as the request code and params[2] as the returned Intent. params[0] is
		// not used.
		int viewId = (Integer)params[1];
		Intent data = (Intent)params[2];
		// the details screen returns code 0 with the updated counts
		if(viewId == 0){
			if(data != null){
				String thing_id = data.getStringExtra("id");
				String prise = data.getStringExtra("praise");
				String collect = data.getStringExtra("collect");
				if(thing_id != null){
					ArrayList listItem = fragment.adapter.getItems();
					if(listItem != null){
						for(int i = 0; i < listItem.size(); i++){
							CollectionItem tempCollect = (CollectionItem)listItem.get(i);
							// Every item whose id matches is updated, not only the first one.
							if(tempCollect.getId().equals(thing_id)){
								tempCollect.setCollectCount(collect);
								tempCollect.setPraiseCount(prise);
							}
						}
					}
				}
			}
		}
		// The adapter is refreshed even when nothing matched or no data came back.
		fragment.adapter.notifyDataSetChanged();
	}
}
