/*
 * Handles taps on ShopTypeFragment's shop-type list. A user without a member number is sent to
 * LoginActivity. For a logged-in member, the tapped type is stored on the fragment. With a
 * complete profile the form opens at once; otherwise the fragment's dialog is shown centred on
 * rootView.
 */
package com.elvomex.wehalal.activity.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.teltetra.common.utils.StringUtil;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.activity.LoginActivity;
import com.elvomex.wehalal.bean.Shop;
import com.elvomex.wehalal.utils.ToastUtils2;

class RecommendItemClickListener implements OnItemClickListener {

	final ShopTypeFragment fragment;

	RecommendItemClickListener(ShopTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		if (StringUtil.isNull(MuslimHomeApplication.getMemberNo())) {
			ToastUtils2.showToast(fragment.getActivity(), "请先登录");
			Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
			fragment.startActivity(intent);
		} else {
			// The type id and name are saved on the fragment before the profile check. This lets
			// the dialog path read them later, when the user taps a dialog button.
			Shop item = (Shop) fragment.typeAdapter.getItem(position);
			fragment.selectedTypeId = item.getShopTypeId();
			fragment.selectedTypeName = item.getTypeName();
			// profileComplete is a static flag on LoginActivity, so every screen reads the same
			// value.
			if (LoginActivity.profileComplete) {
				Intent intent = new Intent(fragment.getActivity(), CommitRecommendActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("shop_type_id", fragment.selectedTypeId);
				bundle.putString("type_name", fragment.selectedTypeName);
				intent.putExtras(bundle);
				fragment.startActivity(intent);
			} else {
				fragment.dialog.showAtLocation(fragment.rootView, Gravity.CENTER, 0, 0);
			}
		}

	}

}
