/*
 * Shows the user agreement from a static layout and closes when the back bar is tapped.
 */
package com.elvomex.wehalal.activity.setting;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.R;

/**
 * 用户协议
 */
public class UserAgreementActivity extends BaseActivity implements OnClickListener {
	private LinearLayout backLayout;				//返回
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.muslimhome_user_agreement_activity);
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		backLayout.setOnClickListener(this);
	}

	/**
	 * Only the back bar is registered here, so any other id falls through to the empty default.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_layout:
			finish();
			break;
		default:
			break;
		}
	}
}
