/*
 * Recomputes the business zakat subtotal after each edit from the goods and share inputs, storing
 * both parsed values on the owning activity. The subtotal is 2.5% of their sum when the sum
 * reaches ZakatFragment.nisabValue, and "0" otherwise.
 */
package com.elvomex.wehalal.activity.muslim;

import android.text.Editable;
import android.text.TextWatcher;

import com.teltetra.common.utils.MathUtils;
import com.teltetra.common.utils.StringUtil;

/**
 * 输入金额时计算生意投资的天课
 */
class BusinessTextWatcher implements TextWatcher {

	final BusinessZakatActivity owner;

	BusinessTextWatcher(BusinessZakatActivity owner) {
		this.owner = owner;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
	 *      int, int, int)
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int,
	 *      int, int)
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public void afterTextChanged(Editable s) {

		// An empty input counts as 0, so filling only one field still produces a subtotal.
		if (StringUtil.isNull(owner.goodsEdit.getText().toString().trim())) {
			owner.goodsValue = 0d;
		} else {
			owner.goodsValue = StringUtil.stringToDouble(owner.goodsEdit
					.getText().toString().trim());
		}

		if (StringUtil.isNull(owner.shareEdit.getText().toString().trim())) {
			owner.zakatPayable = 0d;
		} else {
			owner.zakatPayable = StringUtil.stringToDouble(owner.shareEdit
					.getText().toString().trim());
		}

		// nisabValue is static and is set only in ZakatFragment.callbackByExchange; until then it
		// is 0, so any non-negative sum qualifies. Example: 3000 + 1000 = 4000 against a nisab of
		// 3400 gives 4000 * 0.025 = 100.
		if ((owner.goodsValue + owner.zakatPayable) >= ZakatFragment.nisabValue) {
			owner.subtotalEdit.setText(MathUtils
					.reserved2Decimals((owner.goodsValue + owner.zakatPayable)
							* 0.025d));
		} else {
			owner.subtotalEdit.setText("0");
		}

	}

}
