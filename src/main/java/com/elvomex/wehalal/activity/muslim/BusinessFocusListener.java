/*
 * Shows the label paired with the goods or share input only while that input has focus, and hides
 * it with GONE, freeing its space, when focus leaves. BusinessClickListener's handler for each
 * label clears the matching input.
 */
package com.elvomex.wehalal.activity.muslim;

import android.view.View;

import com.elvomex.wehalal.R;

/**
 * 输入框获得焦点时显示对应的提示
 */
class BusinessFocusListener implements View.OnFocusChangeListener {

	final BusinessZakatActivity owner;

	BusinessFocusListener(BusinessZakatActivity owner) {
		this.owner = owner;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.view.View.OnFocusChangeListener#onFocusChange(android.view.View,
	 *      boolean)
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.goods_edit:
			if (hasFocus) {
				owner.goodsLabel.setVisibility(View.VISIBLE);
			} else {
				owner.goodsLabel.setVisibility(View.GONE);
			}
			break;
		case R.id.share_edit:
			if (hasFocus) {
				owner.shareLabel.setVisibility(View.VISIBLE);
			} else {
				owner.shareLabel.setVisibility(View.GONE);
			}
			break;

		}
	}

}
