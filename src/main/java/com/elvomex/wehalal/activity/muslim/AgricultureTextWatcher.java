/*
 * Recomputes both derived harvest quantities on the AgricultureZakatActivity screen after any text
 * change. It reads both input fields every time, so one instance can watch either field and keep
 * both results current.
 */
package com.elvomex.wehalal.activity.muslim;

import android.text.Editable;
import android.text.TextWatcher;

import com.teltetra.common.utils.StringUtil;

/**
 * 输入农产品数量时计算应缴数量
 */
class AgricultureTextWatcher implements TextWatcher {

	final AgricultureZakatActivity owner;

	AgricultureTextWatcher(AgricultureZakatActivity owner) {
		this.owner = owner;
	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
	 *      int, int, int)
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int,
	 *      int, int)
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * (non-Javadoc)
	 * 
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	@Override
	public void afterTextChanged(Editable s) {
		
		// An empty input shows "0". Otherwise noEdit is divided by 10 and haveEdit by 20, so
		// entering 500 gives "50.0" and "25.0"; appending "" to a double keeps its decimal point.
		if(StringUtil.isNull(owner.noEdit.getText().toString().trim())){
			owner.noTotalEdit.setText("0");
		}else{
			owner.noTotalEdit.setText(StringUtil.stringToDouble(owner.noEdit.getText().toString().trim())/10+"");
		}
		
		if(StringUtil.isNull(owner.haveEdit.getText().toString().trim())){
			owner.haveTotalEdit.setText("0");
		}else{
			owner.haveTotalEdit.setText(StringUtil.stringToDouble(owner.haveEdit.getText().toString().trim())/20+"");
		}
		
	}

}
