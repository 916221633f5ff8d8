/*
 * Handles clicks on the livestock zakat screen. Back finishes the activity, and three clear
 * buttons each empty one count input. Save writes counts, subtotals and computed results to the
 * application's shared preferences, then finishes. It reads the activity's result fields directly,
 * so they hold whatever was last computed when save is pressed.
 */
package com.elvomex.wehalal.activity.muslim;

import android.content.SharedPreferences;
import android.view.View;

import com.teltetra.common.utils.StringUtil;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;

class LivestockSaveClickListener implements View.OnClickListener {
	final LivestockZakatActivity activity;

	LivestockSaveClickListener(LivestockZakatActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		SharedPreferences.Editor editor;
		switch (view.getId()) {
		case R.id.left_button_layout: // button_back
			activity.finish();
			break;

		case R.id.title_right_layout: // button_save
			// Keys carry MuslimHomeApplication.getMemberNo(), so each prefix keeps its own saved
			// values.
			editor = MuslimHomeApplication.preferences.edit();
			// Camel results are stored as six comma-joined counts from camelResult; a blank camel
			// subtotal stores an empty string instead.
			if (!StringUtil.isNull(activity.camelSubtotalInput.getText().toString().trim())) {
				editor.putString(MuslimHomeApplication.getMemberNo() + "zakat_livestock_camel",
						activity.camelResult.count25To35 + "," + activity.camelResult.count36To45 + "," + activity.camelResult.count46To60 + "," + activity.camelResult.count61To75 + "," + activity.camelResult.count76To90
								+ "," + activity.camelResult.count91To120);
			} else {
				editor.putString(MuslimHomeApplication.getMemberNo() + "zakat_livestock_camel", "");
			}

			if (!StringUtil.isNull(activity.sheepSubtotalInput.getText().toString().trim())) {
				// The sheep entry joins sheepDue, camelDue and their sum, in that order.
				editor.putString(MuslimHomeApplication.getMemberNo() + "zakat_livestock_sheep", activity.sheepDue + "," + activity.camelDue + "," + (activity.sheepDue + activity.camelDue));
			} else {
				editor.putString(MuslimHomeApplication.getMemberNo() + "zakat_livestock_sheep", "");
			}

			if (!StringUtil.isNull(activity.cowSubtotalInput.getText().toString().trim())) {
				// The cow entry joins cowResult's tabiCount and musinnahCount.
				editor.putString(MuslimHomeApplication.getMemberNo() + "zakat_livestock_cow", activity.cowResult.tabiCount + "," + activity.cowResult.musinnahCount);
			} else {
				editor.putString(MuslimHomeApplication.getMemberNo() + "zakat_livestock_cow", "");
			}

			// Raw counts and subtotals are written trimmed whatever their contents, so a blank
			// field is saved as an empty string.
			editor.putString(MuslimHomeApplication.getMemberNo() + "camel", activity.camelCountInput.getText().toString().trim());
			editor.putString(MuslimHomeApplication.getMemberNo() + "cow", activity.cowCountInput.getText().toString().trim());
			editor.putString(MuslimHomeApplication.getMemberNo() + "sheep", activity.sheepCountInput.getText().toString().trim());
			editor.putString(MuslimHomeApplication.getMemberNo() + "cow_subtotal", activity.cowSubtotalInput.getText().toString().trim());
			editor.putString(MuslimHomeApplication.getMemberNo() + "camel_subtotal", activity.camelSubtotalInput.getText().toString().trim());
			editor.putString(MuslimHomeApplication.getMemberNo() + "sheep_subtotal", activity.sheepSubtotalInput.getText().toString().trim());
			// commit() writes synchronously, so the values are stored before the activity
			// finishes.
			editor.commit();
			activity.finish();
			break;

		case R.id.livestock_item_sheep_label: // button_sheep_clear
			activity.sheepCountInput.setText("");
			break;

		case R.id.livestock_item_cow_label: // button_cow_clear
			activity.cowCountInput.setText("");
			break;

		case R.id.livestock_item_camel_label: // button_camel_clear
			activity.camelCountInput.setText("");
			break;

		default:
			break;
		}

	}
}
