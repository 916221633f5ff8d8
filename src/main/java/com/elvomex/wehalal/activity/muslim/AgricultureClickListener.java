/*
 * Handles clicks on the agriculture zakat screen. Two labels clear their inputs, the back area
 * closes the screen, and the content area saves the four input fields to the shared preferences
 * and then closes. Every saved key is prefixed with the current member number, so each member
 * keeps separate values.
 */
package com.elvomex.wehalal.activity.muslim;

import android.content.SharedPreferences;
import android.view.View;

import com.teltetra.common.utils.StringUtil;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;

class AgricultureClickListener implements View.OnClickListener{

	final AgricultureZakatActivity activity;
	AgricultureClickListener(AgricultureZakatActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.no_label:
			activity.noEdit.setText("");
			break;
		case R.id.have_label:
			activity.haveEdit.setText("");
			break;
		case R.id.back_layout:
			activity.finish();
			break;
		case R.id.content_layout:
			// The two zakat_agriculture_* keys are written only when their total field is
			// non-empty, so an empty field leaves an earlier saved total in place. The four raw
			// field keys below are written every time, even when empty.
			SharedPreferences.Editor editor = MuslimHomeApplication.preferences.edit();
			if (!StringUtil.isNull(activity.noTotalEdit.getText().toString()
					.trim())) {
				editor.putString(MuslimHomeApplication.getMemberNo()
						+ "zakat_agriculture_no", activity.noTotalEdit
						.getText().toString().trim());
			}
			if (!StringUtil.isNull(activity.haveTotalEdit.getText()
					.toString().trim())) {
				editor.putString(MuslimHomeApplication.getMemberNo()
						+ "zakat_agriculture_have",
						activity.haveTotalEdit.getText().toString().trim());
			}

			editor.putString(
					MuslimHomeApplication.getMemberNo() + "no",
					activity.noEdit.getText().toString().trim());
			editor.putString(
					MuslimHomeApplication.getMemberNo() + "have", 
					activity.haveEdit.getText().toString().trim());
			editor.putString(
					MuslimHomeApplication.getMemberNo() + "no_total",
					activity.noTotalEdit.getText().toString().trim());
			editor.putString(
					MuslimHomeApplication.getMemberNo() + "have_total",
					activity.haveTotalEdit.getText().toString().trim());
			// commit writes synchronously, so the values are stored before finish closes the
			// screen.
			editor.commit();
			activity.finish();
			break;
		default:
			break;
		}
	}

}
