/*
 * Shows the calc label only while the goods input has focus and hides it when focus leaves; other
 * views are ignored. Clicking the label clears that input (see MineralClickListener).
 */
package com.elvomex.wehalal.activity.muslim;

import android.view.View;

import com.elvomex.wehalal.R;

class MineralFocusListener implements View.OnFocusChangeListener {

	final MineralZakatActivity activity;

	MineralFocusListener(MineralZakatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {

		case R.id.mineral_goods_input:
			if (hasFocus) {
				activity.calcLabel.setVisibility(View.VISIBLE);
			} else {
				activity.calcLabel.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

}
