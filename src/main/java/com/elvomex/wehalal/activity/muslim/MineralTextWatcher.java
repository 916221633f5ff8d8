/*
 * Cleans the goods amount as it is typed and recomputes the mineral zakat into the subtotal field
 * after every change.
 */
package com.elvomex.wehalal.activity.muslim;

import android.text.Editable;
import android.text.TextWatcher;

import com.teltetra.common.utils.MathUtils;
import com.teltetra.common.utils.StringUtil;

class MineralTextWatcher  implements TextWatcher {

	final MineralZakatActivity activity;

	MineralTextWatcher(MineralZakatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		String temp = s.toString();

		// A lone "." is deleted and the method returns. Deleting from the Editable fires the
		// watchers again with the shorter text.
		if (temp.length() == 1 && temp.contains(".")) {
			s.delete(0, temp.length());
			return;
		}

		// At most two digits are kept after the dot. For "12.345" the dot is at index 2, and the
		// length 6 leaves 4 > 2, so text from index 5 is cut, leaving "12.34".
		if (temp.contains(".")) {
			int posDot = temp.indexOf(".");
			if (temp.length() - posDot > 2) {
				s.delete(posDot + 3, temp.length());
			}
		}

		if (StringUtil.isNull(activity.goodsInput.getText().toString().trim())) {
			activity.goodsAmount = 0;
		} else {
			activity.goodsAmount = StringUtil.stringToDouble(activity.goodsInput
					.getText().toString().trim());
		}

		activity.subtotalAmount = activity.goodsAmount;
		// At or above nisabValue the due is 20% of the amount, e.g. 1000 gives 200; below
		// that "0" is shown.
		if (activity.subtotalAmount >= ZakatFragment.nisabValue) {
			activity.subtotalInput.setText(MathUtils
					.reserved2Decimals((activity.subtotalAmount) * 0.2));
		} else {
			activity.subtotalInput.setText("0");
		}
	}

}
