/*
 * Saves the push-notification checkbox state in the shared preferences, under a key built from the
 * current member number.
 */
package com.elvomex.wehalal.activity.setting;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import com.elvomex.wehalal.MuslimHomeApplication;

class PushCheckListener implements OnCheckedChangeListener {
	final SettingActivity activity;
	PushCheckListener(SettingActivity activity){
		this.activity=activity;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked){
			// The key is the member number plus "ispush", so member 1001 writes 1001ispush and
			// each member keeps a separate setting. commit writes the value synchronously.
			MuslimHomeApplication.preferences.edit().putBoolean(MuslimHomeApplication.getMemberNo()+"ispush", true).commit();
		}else{
			MuslimHomeApplication.preferences.edit().putBoolean(MuslimHomeApplication.getMemberNo()+"ispush", false).commit();
		}
		
	}
}
