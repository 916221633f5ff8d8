/*
 * Shows the label beside one of the four amount fields (cash, deposit, receivables, debt) while
 * that field has focus, and hides it when focus leaves. SurplusMoneyClickListener empties the
 * matching field when its label is tapped, so the label acts as a clear control only while its
 * field is in use.
 */
package com.elvomex.wehalal.activity.muslim;

import android.view.View;

import com.elvomex.wehalal.R;

class SurplusFieldFocusListener implements View.OnFocusChangeListener {
    final SurplusMoneyActivity activity;

    SurplusFieldFocusListener(SurplusMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Chooses the label by the focused view's id, so one instance can serve all four fields;
        // any other view is ignored.
        switch (v.getId()) {
            case R.id.surplus_item_cash_text:
                if (hasFocus) {
                    activity.cashLabel.setVisibility(View.VISIBLE);
                } else {
                    activity.cashLabel.setVisibility(View.GONE);
                }
                break;
            case R.id.surplus_item_deposit_text:
                if (hasFocus) {
                    activity.depositLabel.setVisibility(View.VISIBLE);
                } else {
                    activity.depositLabel.setVisibility(View.GONE);
                }
                break;
            case R.id.surplus_item_receivables_text:
                if (hasFocus) {
                    activity.receivablesLabel.setVisibility(View.VISIBLE);
                } else {
                    activity.receivablesLabel.setVisibility(View.GONE);
                }
                break;
            case R.id.surplus_item_debt_text:
                if (hasFocus) {
                    activity.debtLabel.setVisibility(View.VISIBLE);
                } else {
                    activity.debtLabel.setVisibility(View.GONE);
                }
                break;
        }
    }
}
