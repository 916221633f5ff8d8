/*
 * Shows a fixed explanation screen whose only wired control is the back layout, handled by
 * NameExplainClickListener, which receives this activity.
 */
package com.elvomex.wehalal.activity.muslim;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.elvomex.wehalal.BaseActivity;
import com.elvomex.wehalal.R;

public class NameExplainActivity extends BaseActivity{

	private LinearLayout backLayout;//返回
	private NameExplainClickListener clickListener = new NameExplainClickListener(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.muslim_naming_explain);
		
		backLayout = (LinearLayout) findViewById(R.id.left_button_layout);
		
		backLayout.setOnClickListener(clickListener);
	}
	
	

}
