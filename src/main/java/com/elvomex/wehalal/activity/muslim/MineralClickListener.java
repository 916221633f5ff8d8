/*
 * Handles the mineral zakat screen's clicks. The left button closes the screen, the calc label
 * clears the goods input, and the right title area saves the result. Saving stores the zakat
 * value, the goods amount and the subtotal under member-prefixed keys, then closes the screen.
 */
package com.elvomex.wehalal.activity.muslim;

import android.content.SharedPreferences;
import android.view.View;

import com.teltetra.common.utils.StringUtil;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;
import com.elvomex.wehalal.utils.ToastUtils2;

class MineralClickListener implements View.OnClickListener {

	final MineralZakatActivity activity;

	MineralClickListener(MineralZakatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button_layout:
			activity.finish();
			break;
		case R.id.mineral_calc_label:
			activity.goodsInput.setText("");
			break;
		case R.id.title_right_layout:
			// MineralTextWatcher sets the subtotal to "0" below nisab, so an empty subtotal means
			// no calculation has run yet. In that case a toast asks for input and nothing is
			// saved.
			if (!StringUtil.isNull(activity.subtotalInput.getText().toString()
					.trim())) {
				SharedPreferences.Editor editor = MuslimHomeApplication.preferences.edit();
				editor.putString(MuslimHomeApplication.getMemberNo()
						+ "zakat_mineral",
						activity.subtotalInput.getText().toString().trim());
				editor.putString(
						MuslimHomeApplication.getMemberNo() + "mgoods",
						activity.goodsInput.getText().toString().trim());
				editor.putString(
						MuslimHomeApplication.getMemberNo() + "msubtotal",
						activity.subtotalInput.getText().toString().trim());
				editor.commit();
				activity.finish();
			} else {
				ToastUtils2.showToastGlobal("尚未有计算结果，请输入相应数值!");
			}
			break;
		default:
			break;
		}
	}

}
