/*
 * Closes the comment screen when its backLayout view is tapped; taps on any other view fall to the
 * default case and do nothing.
 */
package com.elvomex.wehalal.activity.my;

import android.view.View;

import com.elvomex.wehalal.R;

class MyCommentClickListener implements View.OnClickListener
{
	final MyCommentActivity activity;

	MyCommentClickListener(MyCommentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backLayout:
			this.activity.finish();
			break;
		default:
			break;
		}
	}
}
