/*
 * Runs after each edit of an amount field. It limits the entry to two decimals and reads all four
 * amount fields into the activity. It then sets the subtotal field to the net amount times the
 * zakat rate, or "0" below the threshold. The shown subtotal is therefore the rate-applied figure,
 * not the net sum.
 */
package com.elvomex.wehalal.activity.muslim;

import android.text.Editable;
import android.text.TextWatcher;

import com.teltetra.common.utils.MathUtils;
import com.teltetra.common.utils.StringUtil;

class SurplusTotalTextWatcher implements TextWatcher {
    final SurplusMoneyActivity activity;

    SurplusTotalTextWatcher(SurplusMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String temp = s.toString();
        // A lone "." is removed, so the field never holds just a dot.
        if (temp.length() == 1 && temp.contains(".")) {
            s.delete(0, temp.length());
        } else {
            if (temp.contains(".")) { //忽略小数点，当输入小数点后超过2位的时候，小数点后只取前2位
                int posDot = temp.indexOf(".");
                // Example: "12.345" has its dot at 2 and length 6; 6 − 2 = 4 > 2, so it deletes
                // from 5, leaving "12.34". Editing s calls this watcher again on the shorter text,
                // which then does the recalculation.
                if (temp.length() - posDot > 2) {
                    s.delete(posDot + 3, temp.length());
                }
            }
            // An empty field counts as 0.
            if (StringUtil.isNull(activity.cashInput.getText().toString().trim())) {
                activity.cashAmount = 0.0;
            } else {
                activity.cashAmount = StringUtil.stringToDouble(activity.cashInput.getText().toString().trim());
            }
            if (StringUtil.isNull(activity.depositInput.getText().toString().trim())) {
                activity.depositAmount = 0.0;
            } else {
                activity.depositAmount = StringUtil.stringToDouble(activity.depositInput.getText().toString().trim());
            }

            if (StringUtil.isNull(activity.receivablesInput.getText().toString().trim())) {
                activity.receivablesAmount = 0.0;
            } else {
                activity.receivablesAmount = StringUtil.stringToDouble(activity.receivablesInput.getText().toString().trim());
            }
            if (StringUtil.isNull(activity.debtInput.getText().toString().trim())) {
                activity.debtAmount = 0.0;
            } else {
                activity.debtAmount = StringUtil.stringToDouble(activity.debtInput.getText().toString().trim());
            }
            // Net amount: cash + deposit + receivables − debt.
            activity.subtotalAmount = activity.cashAmount + activity.depositAmount + activity.receivablesAmount - activity.debtAmount;
            // The threshold is 85 × ZakatFragment.auPrice. Example: with auPrice 300 the threshold
            // is 25500, and a net amount of 30000 at rate 0.025 shows 750.00.
            if (activity.subtotalAmount >= ZakatFragment.auPrice * 85) {
                activity.subtotalInput.setText(MathUtils.reserved2Decimals(activity.subtotalAmount * activity.zakatRate));
            } else {
                activity.subtotalInput.setText("0");
            }
        }
    }
}
