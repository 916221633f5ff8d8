/*
 * Rescales the amounts held by ZakatFragment when the user switches between the Hijri and
 * Gregorian radio buttons, then redraws each amount and the total. Only the button becoming
 * checked acts, so the unchecked callback from the other button changes nothing. Surplus,
 * gold/silver and business amounts move between the 2.5% and 2.575% rates, while the mineral
 * amount is shown unchanged.
 */
package com.elvomex.wehalal.activity.muslim;

import android.widget.CompoundButton;

import com.elvomex.wehalal.R;

/**
 * 切换单选按钮时按比例换算天课金额
 */
class CurrencyCheckListener implements CompoundButton.OnCheckedChangeListener {

	final ZakatFragment owner;

	CurrencyCheckListener(ZakatFragment owner) {
		this.owner = owner;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton,
	 *      boolean)
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.zakat_hijri_radio:
			if (isChecked) {
				// Dividing by the current rate and multiplying by the new one converts in place:
				// 100.00 at 2.5% becomes 103.00 at 2.575%, and switching back gives 100.00 again,
				// up to floating-point rounding. This relies on the amounts being at the other
				// rate, which holds while the two buttons alternate.
				owner.surplusAmount = owner.surplusAmount / 0.025d * 0.02575d;
				owner.goldSilverAmount = owner.goldSilverAmount / 0.025d * 0.02575d;
				owner.businessAmount = owner.businessAmount / 0.025d * 0.02575d;
				owner.surplusText.setText("￥"
						+ ZakatFragment.formatMoney(owner.surplusAmount));
				owner.goldSilverText.setText("￥"
						+ ZakatFragment.formatMoney(owner.goldSilverAmount));
				owner.businessText.setText("￥"
						+ ZakatFragment.formatMoney(owner.businessAmount));
				owner.mineralText.setText("￥"
						+ ZakatFragment.formatMoney(owner.mineralAmount));
				// The total is summed from the rescaled fields rather than parsed back from the
				// texts, so it agrees with the four figures before formatting.
				owner.totalText.setText("￥"
						+ ZakatFragment.formatMoney(owner.surplusAmount
								+ owner.goldSilverAmount + owner.businessAmount + owner.mineralAmount));
			}
			break;
		case R.id.zakat_gregorian_radio:
			if (isChecked) {
				owner.surplusAmount = owner.surplusAmount / 0.02575d * 0.025d;
				owner.goldSilverAmount = owner.goldSilverAmount / 0.02575d * 0.025d;
				owner.businessAmount = owner.businessAmount / 0.02575d * 0.025d;
				owner.surplusText.setText("￥"
						+ ZakatFragment.formatMoney(owner.surplusAmount));
				owner.goldSilverText.setText("￥"
						+ ZakatFragment.formatMoney(owner.goldSilverAmount));
				owner.businessText.setText("￥"
						+ ZakatFragment.formatMoney(owner.businessAmount));
				owner.mineralText.setText("￥"
						+ ZakatFragment.formatMoney(owner.mineralAmount));
				owner.totalText.setText("￥"
						+ ZakatFragment.formatMoney(owner.surplusAmount
								+ owner.goldSilverAmount + owner.businessAmount + owner.mineralAmount));
			}
			break;
		}
	}

}
