/*
 * Explanation screen whose only behaviour is its back button. The activity listens to its own
 * clicks and finishes when the back layout is tapped, ignoring any other view id.
 */
package com.elvomex.wehalal.activity.muslim;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.elvomex.wehalal.R;

/**
 * 说明页面
 * 
 */
public class ExplanationActivity extends Activity implements View.OnClickListener
{
	/** 返回按钮 */
	private LinearLayout backLayout;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_explanation);

		// 返回按钮
		backLayout = (LinearLayout) findViewById(R.id.back_layout);
		
		backLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.back_layout:
			finish();
			break;
		default:
			break;
		}
		
	}
}
