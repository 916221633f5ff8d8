/*
 * Switches the activity's zakat rate between 0.02575 and 0.025 and rescales the shown subtotal to
 * the new rate, so the amounts need not be entered again.
 */
package com.elvomex.wehalal.activity.muslim;

import android.widget.RadioGroup;

import com.teltetra.common.utils.MathUtils;
import com.teltetra.common.utils.StringUtil;
import com.elvomex.wehalal.R;

class ZakatRateCheckedListener implements RadioGroup.OnCheckedChangeListener {
    final SurplusMoneyActivity activity;

    ZakatRateCheckedListener(SurplusMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.zakat_rate1:
                activity.zakatRate = 0.02575;
                // Empty or "0" subtotals are left alone. Otherwise the value is divided by the
                // other rate and multiplied by the new one. Example: 250.00 / 0.025 × 0.02575 =
                // 257.50.
                if (!StringUtil.isNull(activity.subtotalInput.getText().toString().trim())) {
                    if (!activity.subtotalInput.getText().toString().trim().equals("0")) {
                        activity.subtotalInput.setText(MathUtils.reserved2Decimals((StringUtil.stringToDouble(activity.subtotalInput.getText().toString().trim()) / 0.025) * 0.02575));
                    }
                }
                break;
            case R.id.zakat_rate2:
                activity.zakatRate = 0.025;
                // The reverse of the first case: 257.50 / 0.02575 × 0.025 = 250.00.
                if (!StringUtil.isNull(activity.subtotalInput.getText().toString().trim())) {
                    if (!activity.subtotalInput.getText().toString().trim().equals("0")) {
                        activity.subtotalInput.setText(MathUtils.reserved2Decimals((StringUtil.stringToDouble(activity.subtotalInput.getText().toString().trim()) / 0.02575) * 0.025));
                    }
                }
                break;
        }
    }
}
