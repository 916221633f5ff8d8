/*
 * Recomputes the gold and silver zakat figures whenever the watched text changes. afterTextChanged
 * first trims the edited text to a decimal form, then reads every gold field and the silver total
 * field into double fields on the activity, so the result does not depend on which field changed.
 * From those it writes the silver money, a weighted gold total, the gold money and the subtotal,
 * using prices and a threshold held statically by ZakatFragment. The other two callbacks do
 * nothing.
 */
package com.elvomex.wehalal.activity.muslim;

import android.text.Editable;
import android.text.TextWatcher;

import com.teltetra.common.utils.MathUtils;
import com.teltetra.common.utils.StringUtil;

class GoldSilverTextWatcher implements TextWatcher {
	final GoldSilverActivity	activity;

	GoldSilverTextWatcher(GoldSilverActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String text = editable.toString();
		// A lone "." is erased outright; changing the Editable inside afterTextChanged calls this
		// method again with the new text, so that nested call recomputes the figures.
		if (text.length() == 1 && text.contains(".")) {
			editable.delete(0, text.length());
		} else {
			int dotIndex;
			// keep at most two digits after the decimal point
			if (text.contains(".")) {
				dotIndex = text.indexOf(".");
				// Example: "1.234" has dotIndex 1 and length 5; 5 - 1 = 4 > 2, so delete(4, 5)
				// leaves "1.23". For "1.23" the range (4, 4) is empty and nothing is removed.
				if (text.length() - dotIndex > 2) {
					editable.delete(dotIndex + 3, text.length());
				}
			}

			// Each field is parsed into the activity field named in its branch, e.g. gold24kEdit
			// into radioIndex and gold22kEdit into selectedKarat; a field that StringUtil.isNull
			// judges empty after trim counts as 0.
			if (StringUtil.isNull(this.activity.gold24kEdit.getText().toString().trim())) {
				this.activity.radioIndex = 0;
			} else {
				this.activity.radioIndex = StringUtil.stringToDouble(this.activity.gold24kEdit.getText().toString().trim());
			}

			if (StringUtil.isNull(this.activity.gold22kEdit.getText().toString().trim())) {
				this.activity.selectedKarat = 0;
			} else {
				this.activity.selectedKarat = StringUtil.stringToDouble(this.activity.gold22kEdit.getText().toString().trim());
			}

			if (StringUtil.isNull(this.activity.gold21kEdit.getText().toString().trim())) {
				this.activity.selectedUnit = 0;
			} else {
				this.activity.selectedUnit = StringUtil.stringToDouble(this.activity.gold21kEdit.getText().toString().trim());
			}

			if (StringUtil.isNull(this.activity.gold18kEdit.getText().toString().trim())) {
				this.activity.gold24kCount = 0;
			} else {
				this.activity.gold24kCount = StringUtil.stringToDouble(this.activity.gold18kEdit.getText().toString().trim());
			}

			if (StringUtil.isNull(this.activity.gold14kEdit.getText().toString().trim())) {
				this.activity.gold22kCount = 0;
			} else {
				this.activity.gold22kCount = StringUtil.stringToDouble(this.activity.gold14kEdit.getText().toString().trim());
			}

			if (StringUtil.isNull(this.activity.gold12kEdit.getText().toString().trim())) {
				this.activity.gold21kCount = 0;
			} else {
				this.activity.gold21kCount = StringUtil.stringToDouble(this.activity.gold12kEdit.getText().toString().trim());
			}

			if (StringUtil.isNull(this.activity.gold10kEdit.getText().toString().trim())) {
				this.activity.gold18kCount = 0;
			} else {
				this.activity.gold18kCount = StringUtil.stringToDouble(this.activity.gold10kEdit.getText().toString().trim());
			}

			if (StringUtil.isNull(this.activity.gold9kEdit.getText().toString().trim())) {
				this.activity.gold14kCount = 0;
			} else {
				this.activity.gold14kCount = StringUtil.stringToDouble(this.activity.gold9kEdit.getText().toString().trim());
			}

			if (StringUtil.isNull(this.activity.gold8kEdit.getText().toString().trim())) {
				this.activity.gold12kCount = 0;
			} else {
				this.activity.gold12kCount = StringUtil.stringToDouble(this.activity.gold8kEdit.getText().toString().trim());
			}

			if (StringUtil.isNull(this.activity.gold6kEdit.getText().toString().trim())) {
				this.activity.gold10kCount = 0;
			} else {
				this.activity.gold10kCount = StringUtil.stringToDouble(this.activity.gold6kEdit.getText().toString().trim());
			}

			// The silver total field feeds gold8kCount, which is priced with ZakatFragment.agPrice
			// for the silver money below.
			if (StringUtil.isNull(this.activity.silverTotalEdit.getText().toString().trim())) {
				this.activity.gold8kCount = 0;
			} else {
				this.activity.gold8kCount = StringUtil.stringToDouble(this.activity.silverTotalEdit.getText().toString().trim());
			}

			this.activity.silverMoneyEdit.setText(new StringBuilder(String.valueOf(this.activity.gold8kCount * ZakatFragment.agPrice)).toString());
			// A weighted sum runs from radioIndex at 1 and selectedKarat at 0.917 down to
			// gold10kCount at 0.25, without gold8kCount, and the int cast truncates toward zero.
			// Example: 10 in gold24kEdit and 20 in gold22kEdit give 10 + 20 × 0.917 = 28.34,
			// stored as 28.
			this.activity.gold9kCount = (int) (this.activity.radioIndex + this.activity.selectedKarat * 0.917D + this.activity.selectedUnit * 0.875D
					+ this.activity.gold24kCount * 0.75D + this.activity.gold22kCount * 0.585D + this.activity.gold21kCount * 0.5D
					+ this.activity.gold18kCount * 0.4166D + this.activity.gold14kCount * 0.375D + this.activity.gold12kCount * 0.3334D
					+ this.activity.gold10kCount * 0.25D);
			this.activity.goldTotalEdit.setText(new StringBuilder(String.valueOf(this.activity.gold9kCount)).toString());
			// Gold money is priced from the truncated gold9kCount, so any fractional weight is
			// dropped first.
			this.activity.goldMoneyEdit.setText(new StringBuilder(String.valueOf(this.activity.gold9kCount * ZakatFragment.auPrice)).toString());
			// Any one of three tests makes the subtotal due: gold total at least 85, gold8kCount
			// at least 595, or combined money at least ZakatFragment.nisabValue; otherwise "0" is
			// shown.
			if (this.activity.gold9kCount >= 85) {
				// All three due branches set the same value: silver money plus gold money, times
				// activity.zakatRate, formatted by MathUtils.reserved2Decimals. The first two
				// tests compare weights, the third compares money.
				this.activity.goldSubtotalEdit.setText(MathUtils.reserved2Decimals((this.activity.gold8kCount * ZakatFragment.agPrice + this.activity.gold9kCount * ZakatFragment.auPrice) * this.activity.zakatRate));
			} else if (this.activity.gold8kCount >= 595) {
				this.activity.goldSubtotalEdit.setText(MathUtils.reserved2Decimals((this.activity.gold8kCount * ZakatFragment.agPrice + this.activity.gold9kCount * ZakatFragment.auPrice) * this.activity.zakatRate));
			} else if (this.activity.gold8kCount * ZakatFragment.agPrice + this.activity.gold9kCount * ZakatFragment.auPrice >= ZakatFragment.nisabValue) {
				this.activity.goldSubtotalEdit.setText(MathUtils.reserved2Decimals((this.activity.gold8kCount * ZakatFragment.agPrice + this.activity.gold9kCount * ZakatFragment.auPrice) * this.activity.zakatRate));
			} else {
				this.activity.goldSubtotalEdit.setText("0");
			}
		}

	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count) {
	}
}
