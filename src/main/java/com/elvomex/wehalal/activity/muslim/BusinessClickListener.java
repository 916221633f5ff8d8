/*
 * Handles clicks on the business zakat screen. The back area closes the screen, and each label
 * clears its paired input. The content area saves the current entries to the shared preferences
 * and then closes the screen.
 */
package com.elvomex.wehalal.activity.muslim;

import android.content.SharedPreferences;
import android.view.View;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.R;

/**
 * 生意投资页面的点击事件
 */
class BusinessClickListener implements View.OnClickListener {

	final BusinessZakatActivity owner;

	BusinessClickListener(BusinessZakatActivity owner) {
		this.owner = owner;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_layout:
			owner.finish();
			break;
		case R.id.goods_label:
			owner.goodsEdit.setText("");
			break;
		case R.id.share_label:
			owner.shareEdit.setText("");
			break;
		case R.id.content_layout:
			// Every key is prefixed with the member number, so each member keeps separate values.
			// The subtotal is stored under "zakat_business", which ZakatFragment.onResume reads,
			// and also under "bsubtotal". commit writes synchronously, so the values are stored
			// before finish is called.
			SharedPreferences.Editor editor = MuslimHomeApplication.preferences.edit();
			editor.putString(MuslimHomeApplication.getMemberNo()
					+ "zakat_business", owner.subtotalEdit.getText()
					.toString().trim());
			editor.putString(MuslimHomeApplication.getMemberNo() + "goods",
					owner.goodsEdit.getText().toString().trim());
			editor.putString(MuslimHomeApplication.getMemberNo() + "share",
					owner.shareEdit.getText().toString().trim());
			editor.putString(MuslimHomeApplication.getMemberNo() + "bsubtotal",
					owner.subtotalEdit.getText().toString().trim());
			editor.commit();
			owner.finish();
			break;
		}

	}

}
