/*
 * Handles the back and confirm buttons of ChooseAddressActivity. Confirm returns the chosen
 * address and coordinates to the caller with result code 2, but only once an address text and a
 * located point are both present.
 */
package com.elvomex.wehalal.activity.recommend;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.teltetra.common.utils.StringUtil;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.utils.ToastUtils2;

/**
 * 地址选择界面按钮点击监听.
 */
class ChooseAddressClickListener implements OnClickListener {

	/** 地址选择界面Activity. */
	final ChooseAddressActivity activity;

	/**
	 * 创建地址选择界面按钮点击监听.
	 *
	 * @param activity 地址选择界面Activity
	 */
	ChooseAddressClickListener(ChooseAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.text_back_layout:
			activity.finish();
			break;
		case R.id.ok:
			// An empty address field blocks confirming, and the user is told to pick an address.
			if(StringUtil.isNull(activity.addressInput.getText().toString())){
				ToastUtils2.showToast(activity, "请选择地址");
				return;
			}
			// Both coordinates must lie strictly between 0 and 1000. A value of 0 or below counts
			// as not located yet and shows a "locating" toast instead of returning.
			if(!(activity.latitude > 0 && activity.latitude<1000 && activity.longitude > 0 && activity.longitude < 1000)){
				ToastUtils2.showToast(activity, "定位中...");
				return;
			}
			// The result travels in the extras "address", "lat" and "lon", with the coordinates as
			// the activity's decimal-degree doubles.
			Intent data = new Intent();
			data.putExtra("address", activity.addressInput.getText().toString());
			data.putExtra("lat", activity.latitude );
			data.putExtra("lon", activity.longitude );
			activity.setResult(2, data);
			// 关闭
			activity.finish();
			break;
		}
	}
}
