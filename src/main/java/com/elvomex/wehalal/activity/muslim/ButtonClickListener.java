/*
 * Handles clicks on the food search screen's back, tip, clear and search views by acting directly
 * on the fragment's package-private fields. It keeps no state of its own.
 */
package com.elvomex.wehalal.activity.muslim;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elvomex.wehalal.R;

class ButtonClickListener implements OnClickListener {
	final FoodSearchFragment fragment;

	ButtonClickListener(FoodSearchFragment foodSearchFragment) {
		fragment = foodSearchFragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			fragment.getActivity().finish();
			break;
		case R.id.tip_layout:
			Intent intent = new Intent(fragment.getActivity(), FootExplainActivity.class);
			fragment.startActivity(intent);
			break;
		case R.id.delete_search_keyword:
			// Setting the text to empty also fires the attached search text watcher, and that
			// watcher restarts the search with an empty keyword.
			fragment.keyword = "";
			fragment.searchEdit.setText(fragment.keyword);
			break;
		// A new search resets paging before it loads. The list is emptied, page 1 is set and
		// endReached is cleared so loadPage will send again, and the trimmed text becomes the
		// keyword.
		case R.id.btn_search:
			fragment.foodList.clear();
			fragment.pageIndex = 1;
			fragment.endReached = false;
			fragment.adapter.notifyDataSetChanged();
			fragment.keyword = fragment.searchEdit.getText().toString().trim();
			fragment.loadPage(fragment.keyword);
			break;
		default:
			break;
		}
	}
}
