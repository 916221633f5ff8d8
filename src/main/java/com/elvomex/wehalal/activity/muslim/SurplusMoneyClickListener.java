/*
 * Handles taps on the surplus money screen: back, clearing an amount field from its label, and
 * saving. Saving writes the four amounts, the subtotal and a zakat figure to the app's shared
 * preferences, then closes the screen.
 */
package com.elvomex.wehalal.activity.muslim;

import android.content.SharedPreferences;
import android.view.View;

import com.teltetra.common.utils.MathUtils;
import com.teltetra.common.utils.StringUtil;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;

class SurplusMoneyClickListener implements View.OnClickListener {
    final SurplusMoneyActivity activity;

    SurplusMoneyClickListener(SurplusMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button_layout:
                activity.finish();
                break;
            case R.id.surplus_item_cash_label:
                activity.cashInput.setText("");
                break;
            case R.id.surplus_item_deposit_label:
                activity.depositInput.setText("");
                break;
            case R.id.surplus_item_receivables_label:
                activity.receivablesInput.setText("");
                break;
            case R.id.surplus_item_debt_label:
                activity.debtInput.setText("");
                break;
            case R.id.title_right_layout:
                SharedPreferences.Editor editor = MuslimHomeApplication.preferences.edit();
                // ZakatRateCheckedListener assigns this same literal, so the exact comparison
                // matches when the first rate is chosen. The saved figure is always at 0.025.
                // Example: 257.50 / 0.02575 = 10000, and × 0.025 = 250.00.
                if (activity.zakatRate == 0.02575) { // 2.575%
                    editor.putString(MuslimHomeApplication.getMemberNo() + "zakat_surplus_money", MathUtils.reserved2Decimals((StringUtil.stringToDouble(activity.subtotalInput.getText().toString().trim()) / 0.02575) * 0.025));
                } else {
                    // At any other rate the subtotal text is saved as it stands.
                    editor.putString(MuslimHomeApplication.getMemberNo() + "zakat_surplus_money", activity.subtotalInput.getText().toString().trim());
                }
                // Each key starts with the member number, so each member keeps separate values.
                // Texts are trimmed, and an empty field is saved as an empty string.
                editor.putString(MuslimHomeApplication.getMemberNo() + "cash", activity.cashInput.getText().toString().trim());
                editor.putString(MuslimHomeApplication.getMemberNo() + "deposit", activity.depositInput.getText().toString().trim());
                editor.putString(MuslimHomeApplication.getMemberNo() + "receivables", activity.receivablesInput.getText().toString().trim());
                editor.putString(MuslimHomeApplication.getMemberNo() + "debt", activity.debtInput.getText().toString().trim());
                editor.putString(MuslimHomeApplication.getMemberNo() + "subtotal", activity.subtotalInput.getText().toString().trim());
                // commit writes the values synchronously before the screen closes.
                editor.commit();
                activity.finish();
                break;
        }
    }
}
