/*
 * Toggles the hint label of each livestock count field with that field's focus. The camel, cow and
 * sheep inputs each show their own label from the activity while focused. Each label is hidden
 * with GONE, which also frees its layout space, once focus leaves. Focus changes from any other
 * view fall through to the default case and change nothing.
 */
package com.elvomex.wehalal.activity.muslim;

import android.view.View;

import com.elvomex.wehalal.R;

class FieldFocusListener implements View.OnFocusChangeListener {
	final LivestockZakatActivity activity;

	FieldFocusListener(LivestockZakatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		switch (view.getId()) {
		case R.id.livestock_item_camel_count_text: // editText_camel_count
			if (hasFocus) {
				activity.camelLabel.setVisibility(View.VISIBLE);
			} else {
				activity.camelLabel.setVisibility(View.GONE);
			}
			break;

		case R.id.livestock_item_cow_count_text: // editText_cow_count
			if (hasFocus) {
				activity.cowLabel.setVisibility(View.VISIBLE);
			} else {
				activity.cowLabel.setVisibility(View.GONE);
			}
			break;

		case R.id.livestock_item_sheep_count_text: // editText_sheep_count
			if (hasFocus) {
				activity.sheepLabel.setVisibility(View.VISIBLE);
			} else {
				activity.sheepLabel.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}
}
