/*
 * Handles the back and save actions of the gold and silver zakat screen. Save writes each field of
 * the screen to shared preferences under a key prefixed with the current member number, so every
 * member keeps separate values. It then closes the screen.
 */
package com.elvomex.wehalal.activity.muslim;

import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import com.teltetra.common.utils.MathUtils;
import com.teltetra.common.utils.StringUtil;
import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;

class GoldSilverSaveListener implements OnClickListener {
	GoldSilverSaveListener(GoldSilverActivity activity) {
		super();
		this.activity = activity;
	}

	final GoldSilverActivity activity;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			this.activity.finish();
			break;
		case R.id.content_layout:
			// All values go into one editor and are written together by commit, before the
			// activity closes.
			SharedPreferences.Editor editor = MuslimHomeApplication.preferences.edit();
			if(activity.zakatRate == 0.02575)
			{
				// At the 0.02575 rate the subtotal is converted back to the 0.025 basis before
				// storing, so 25.75 is stored as about 25. At any other rate the text is stored as
				// typed.
				editor.putString(MuslimHomeApplication.getMemberNo() + "zakat_gold_silver", MathUtils.reserved2Decimals(StringUtil.stringToDouble(activity.goldSubtotalEdit.getText().toString().trim()) / 0.02575 * 0.025));
			}
			else
			{
				// This is the same key as in the branch above: the member number followed by
				// zakat_gold_silver.
				editor.putString(MuslimHomeApplication.getMemberNo() + "zakat_"
						+ "gold_silver", activity.goldSubtotalEdit.getText().toString().trim());
			}
			// Each carat field is stored as trimmed text without parsing, so an empty field is
			// saved as an empty string.
			editor.putString(MuslimHomeApplication.getMemberNo() + "" + "g24k", activity.gold24kEdit.getText().toString().trim());
			editor.putString(MuslimHomeApplication.getMemberNo() + "" + "g22k", activity.gold22kEdit.getText().toString().trim());
			editor.putString(MuslimHomeApplication.getMemberNo() + "" + "g21k", activity.gold21kEdit.getText().toString().trim());
			editor.putString(MuslimHomeApplication.getMemberNo() + "" + "g18k", activity.gold18kEdit.getText().toString().trim());
			editor.putString(MuslimHomeApplication.getMemberNo() + "" + "g14k", activity.gold14kEdit.getText().toString().trim());
			editor.putString(MuslimHomeApplication.getMemberNo() + "" + "g12k", activity.gold12kEdit.getText().toString().trim());
			editor.putString(MuslimHomeApplication.getMemberNo() + "" + "g10k", activity.gold10kEdit.getText().toString().trim());
			editor.putString(MuslimHomeApplication.getMemberNo() + "" + "g9k", activity.gold9kEdit.getText().toString().trim());
			editor.putString(MuslimHomeApplication.getMemberNo() + "" + "g8k", activity.gold8kEdit.getText().toString().trim());
			editor.putString(MuslimHomeApplication.getMemberNo() + "" + "g6k", activity.gold6kEdit.getText().toString().trim());
			editor.putString(MuslimHomeApplication.getMemberNo() + "" + "silver_total", activity.silverTotalEdit.getText().toString().trim());
			editor.putString(MuslimHomeApplication.getMemberNo() + "" + "silver_money", activity.silverMoneyEdit.getText().toString().trim());
			editor.putString(MuslimHomeApplication.getMemberNo() + "" + "gold_total", activity.goldTotalEdit.getText().toString().trim());
			editor.putString(MuslimHomeApplication.getMemberNo() + "" + "gold_money", activity.goldMoneyEdit.getText().toString().trim());
			// gsubtotal stores the subtotal exactly as shown, at whichever rate is selected. The
			// zakat_gold_silver key, by contrast, is normalised to the 0.025 basis.
			editor.putString(MuslimHomeApplication.getMemberNo() + "" + "gsubtotal", activity.goldSubtotalEdit.getText().toString().trim());
			// commit writes synchronously, so the values are stored before finish runs.
			editor.commit();
			this.activity.finish();
			break;
		}
	}
}
