/*
 * Switches the zakat rate between 0.02575 and 0.025 when a radio button is picked. It also
 * rescales the gold subtotal already shown so that the figure matches the new rate.
 */
package com.elvomex.wehalal.activity.muslim;

import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

import com.teltetra.common.utils.MathUtils;
import com.teltetra.common.utils.StringUtil;
import com.elvomex.wehalal.R;

class CaratCheckedListener implements OnCheckedChangeListener {
	CaratCheckedListener(GoldSilverActivity activity) {
		super();
		this.activity = activity;
	}

	final GoldSilverActivity activity;
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.wafk:
			activity.zakatRate = 0.02575;
			// The subtotal is rescaled only when it is non-empty and not "0". For example, 25 at
			// the 0.025 rate becomes 25 / 0.025 * 0.02575 = 25.75.
			if(!StringUtil.isNull(activity.goldSubtotalEdit.getText().toString().trim()) && !activity.goldSubtotalEdit.getText().toString().trim().equals("0"))
				activity.goldSubtotalEdit.setText(MathUtils.reserved2Decimals(StringUtil.stringToDouble(activity.goldSubtotalEdit.getText().toString().trim()) / 0.025 * 0.02575));
			break;
		case R.id.yfk:
			activity.zakatRate = 0.025;	
			// This is the inverse conversion: 25.75 becomes 25.75 / 0.02575 * 0.025 = 25 before it
			// passes through reserved2Decimals.
			if(!StringUtil.isNull(activity.goldSubtotalEdit.getText().toString().trim()) && !activity.goldSubtotalEdit.getText().toString().trim().equals("0"))
				activity.goldSubtotalEdit.setText(MathUtils.reserved2Decimals(StringUtil.stringToDouble(activity.goldSubtotalEdit.getText().toString().trim()) / 0.02575 * 0.025));
			break;
		}
	}
}
