/*
 * Handles button clicks on the map screen for the OpenMapActivity it was built with: a click on
 * the top-left layout closes that activity, and any other view is ignored.
 */
package com.elvomex.wehalal.activity.map;

import android.view.View;

import com.elvomex.wehalal.R;

/**
 * 地图内按钮点击监听类
 * 
 */
class BackClickListener implements View.OnClickListener
{
	final OpenMapActivity activity;
	
	BackClickListener(OpenMapActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId()) {
		// 返回
		case R.id.top_left_in_layout:
			activity.finish();
			break;
		default:
			break;
		}
	}
}
