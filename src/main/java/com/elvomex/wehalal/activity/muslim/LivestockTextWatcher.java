/*
 * Recomputes the livestock zakat after any edit. It reads the camel, cow and sheep counts from the
 * activity, treating an empty field as 0, and writes each animal's due into the activity's
 * subtotal fields. Results are shared through the activity's fields (camelTotal, cowResult,
 * camelResult, sheepDue, camelDue). For larger herds it calls the activity's computeCows and
 * tallyCamels.
 */
package com.elvomex.wehalal.activity.muslim;

import android.text.Editable;
import android.text.TextWatcher;

import com.teltetra.common.utils.StringUtil;

class LivestockTextWatcher implements TextWatcher {

	final LivestockZakatActivity activity;

	LivestockTextWatcher(LivestockZakatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		if (StringUtil.isNull(activity.camelCountInput.getText().toString().trim())) {
			activity.camelTotal = 0;
		} else {
			activity.camelTotal = StringUtil.stringToInt(activity.camelCountInput
					.getText().toString().trim());
		}

		if (StringUtil.isNull(activity.cowCountInput.getText().toString().trim())) {
			activity.cowTotal = 0;
		} else {
			activity.cowTotal = StringUtil.stringToInt(activity.cowCountInput.getText()
					.toString().trim());
		}
		if (StringUtil.isNull(activity.sheepCountInput.getText().toString()
				.trim())) {
			activity.sheepTotal = 0;
		} else {
			activity.sheepTotal = StringUtil
					.stringToInt(activity.sheepCountInput.getText().toString().trim());
		}

		// 羊应缴
		activity.camelDue = 0;
		// The sheep count sets camelDue by bands: 40–120 gives 1, 121–200 gives 2, 201–399 gives
		// 3, and 400 or more gives count / 100 with integer division, so 450 gives 4. Exactly 200
		// meets the 121–200 branch first and gives 2. Below 40 the value stays 0.
		if (activity.sheepTotal >= 40) {
			if (activity.sheepTotal >= 40 && activity.sheepTotal <= 120) {
				activity.camelDue = 1;
			} else if (activity.sheepTotal >= 121 && activity.sheepTotal <= 200) {
				activity.camelDue = 2;
			} else if (activity.sheepTotal >= 200 && activity.sheepTotal <= 399) {
				activity.camelDue = 3;
			} else if (activity.sheepTotal >= 400) {
				activity.camelDue = activity.sheepTotal / 100;
			}
		}

		// 牛应缴
		activity.cowResult = new ZakatCountHolder(activity);
		if (activity.cowTotal >= 30) {

			if (activity.cowTotal < 40) {
				activity.cowResult.tabiCount = 1;
				activity.cowResult.musinnahCount = 0;
				activity.cowResult.remainderCount = 1;
			} else if (activity.cowTotal >= 40 && activity.cowTotal < 60) {
				activity.cowResult.tabiCount = 0;
				activity.cowResult.musinnahCount = 1;
				activity.cowResult.remainderCount = 1;
			} else if (activity.cowTotal >= 60) {
				activity.computeCows(activity.cowTotal);
			}

			String t = "";
			String m = "";
			if (activity.cowResult.tabiCount > 0) {
				t += (activity.cowResult.tabiCount + "头一岁公牛或母牛  ");
			}
			if (activity.cowResult.musinnahCount > 0) {
				t += (activity.cowResult.musinnahCount + "头两岁公牛或母牛");
			}

			// The cow subtotal shows the joined count texts. If both counts are 0, it is set to an
			// empty string rather than "0".
			if (!StringUtil.isNull(t)) {
				m += t;
			}
			activity.cowSubtotalInput.setText(m);

		} else {
			activity.cowSubtotalInput.setText("0");
		}

		activity.sheepDue = 0;
		// Camels are computed from 5 upward. camelResult is recreated on each edit, below 5 too,
		// so counts from an earlier edit do not carry over.
		activity.camelResult = new CamelZakatResult(activity);
		if (activity.camelTotal >= 5) {
			//计算
			activity.tallyCamels(activity.camelTotal);

			// Only counts above 0 add a text part, in the order of the count fields. If
			// sheepEquivalent is not positive, the subtotal shows "0".
			if (activity.camelResult.sheepEquivalent > 0) {
				String i = "";
				if (activity.camelResult.count25To35 > 0) {
					i += (activity.camelResult.count25To35 + "峰一岁满的母驼  ");
				}
				if (activity.camelResult.count36To45 > 0) {
					i += (activity.camelResult.count36To45 + "峰二岁满的母驼  ");
				}
				if (activity.camelResult.count46To60 > 0) {
					i += (activity.camelResult.count46To60 + "峰三岁满的母驼  ");
				}
				if (activity.camelResult.count61To75 > 0) {
					i += (activity.camelResult.count61To75 + "峰四岁满的母驼  ");
				}

				if (activity.camelResult.count76To90 > 0) {
					i += (activity.camelResult.count76To90 + "峰两岁满的母驼  ");
				}

				if (activity.camelResult.count91To120 > 0) {
					i += (activity.camelResult.count91To120 + "峰三岁满的母驼  ");
				}

				activity.camelSubtotalInput.setText(i);
			}else{
				activity.camelSubtotalInput.setText("0");
			}
		} else {
			activity.camelSubtotalInput.setText("0");
		}

		// The sheep subtotal is the sum of sheepDue and the sheep-band camelDue.
		activity.sheepSubtotalInput
				.setText((activity.sheepDue + activity.camelDue) + "");
	}

}
