/*
 * Click handler for ShopTypeFragment. Back closes the host activity. The two dialog buttons either
 * continue to CommitRecommendActivity with the selected shop type or open profile editing.
 */
package com.elvomex.wehalal.activity.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.activity.my.MyPepopleCenterUpdateActivity;

class RecommendFragmentClickListener implements View.OnClickListener {

	final ShopTypeFragment fragment;

	

	 RecommendFragmentClickListener(ShopTypeFragment fragment) {
		super();
		this.fragment = fragment;
	}



	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back_layout:
			fragment.getActivity().finish();
			break;
		// Forwards selectedTypeId and selectedTypeName as "shop_type_id" and "type_name".
		// RecommendItemClickListener stores both before it shows the dialog.
		case R.id.right_btn:
			fragment.dialog.dismiss();
			Intent intent2 = new Intent(fragment.getActivity(), CommitRecommendActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("shop_type_id", fragment.selectedTypeId);
			bundle.putString("type_name", fragment.selectedTypeName);
			intent2.putExtras(bundle);
			fragment.startActivity(intent2);
			break;
		// Dismisses the dialog and goes to profile editing without opening the form.
		case R.id.left_btn:
			fragment.dialog.dismiss();
			Intent intent3 = new Intent(fragment.getActivity(), MyPepopleCenterUpdateActivity.class);
			fragment.startActivity(intent3);
			break;
		default:
			break;

		}
	}
}
