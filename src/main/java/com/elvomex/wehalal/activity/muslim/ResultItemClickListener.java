/*
 * Opens the food details screen for a tapped search result and passes the item's fields as string
 * extras.
 */
package com.elvomex.wehalal.activity.muslim;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.elvomex.wehalal.bean.CollectionItem;

class ResultItemClickListener implements OnItemClickListener {
	final FoodSearchFragment fragment;

	ResultItemClickListener(FoodSearchFragment foodSearchFragment) {
		fragment = foodSearchFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The position from the list view is used directly as an index into the adapter's items.
		CollectionItem item = (CollectionItem) fragment.adapter.getItem(position);
		Intent intent = new Intent(fragment.getActivity(), FootDetailsActivity.class);
		Bundle data = new Bundle();
		data.putString("chinese_name", item.getChineseName());
		data.putString("english_name", item.getEnglishName());
		// The praise count is stored under the key prise. Flag is always "1" from this screen.
		data.putString("prise", item.getPraiseCount());
		data.putString("collect", item.getCollectCount());
		data.putString("intro", item.getIntro());
		data.putString("type_id", item.getTypeId());
		data.putString("thing_id", item.getId());
		data.putString("flag", "1");
		intent.putExtras(data);
		// The details screen is started for a result with request code 0, and ShareResultCallback
		// checks for that code before it applies the returned counts.
		fragment.startActivityForResult(intent, 0);
	}
}
