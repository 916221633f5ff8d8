/*
 * Restarts the search from scratch after every edit of the search box, using the trimmed text as
 * the new keyword.
 */
package com.elvomex.wehalal.activity.muslim;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher2 implements TextWatcher {
	final FoodSearchFragment fragment;

	SearchTextWatcher2(FoodSearchFragment foodSearchFragment) {
		fragment = foodSearchFragment;
	}

	@Override
	public void onTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
			int arg3) {
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		// Paging is reset before loading, as it is for the search button, so previous rows are
		// removed and results for the new keyword start at page 1.
		fragment.foodList.clear();
		fragment.pageIndex = 1;
		fragment.endReached = false;
		fragment.adapter.notifyDataSetChanged();
		fragment.keyword = arg0.toString().trim();
		fragment.loadPage(fragment.keyword);
	}
}
