/*
 * Shows a field's label while the field has focus and hides it when focus leaves. no_edit toggles
 * owner.noLabel and have_edit toggles owner.haveLabel; focus changes on any other view are
 * ignored.
 */
package com.elvomex.wehalal.activity.muslim;

import android.view.View;

import com.elvomex.wehalal.R;

class ZakatFocusListener implements View.OnFocusChangeListener {

	/**课征天课*/
	final AgricultureZakatActivity owner;

	ZakatFocusListener(AgricultureZakatActivity agricultureZakatActivity) {
		owner=agricultureZakatActivity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.no_edit:
			if (hasFocus) {
				owner.noLabel.setVisibility(View.VISIBLE);
			} else {
				owner.noLabel.setVisibility(View.GONE);
			}
			break;
		case R.id.have_edit:// 粮食数量
			if (hasFocus) {
				owner.haveLabel.setVisibility(View.VISIBLE);
			} else {
				owner.haveLabel.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
	}

}
