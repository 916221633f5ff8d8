/*
 * Closes the message details screen when the title bar's left layout is tapped and ignores any
 * other view.
 */
package com.elvomex.wehalal.activity.my;

import android.view.View;

import com.elvomex.wehalal.R;

class MyMessageDetailsClickListener implements View.OnClickListener
{
	final MyMessageDetailsActivity activity;

	MyMessageDetailsClickListener(MyMessageDetailsActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.activity_title_leftLayout:
			this.activity.finish();
			break;
		default:
			break;
		}
	}
}
