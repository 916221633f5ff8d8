/*
 * Handles taps on the message screen's header controls; any other view falls to the default case
 * and is ignored.
 */
package com.elvomex.wehalal.activity.my;

import android.content.Intent;
import android.view.View;

import com.elvomex.wehalal.R;

class MyMessageClickListener implements View.OnClickListener
{
	final MyMessageActivity activity;

	MyMessageClickListener(MyMessageActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		// The back button closes the screen, and the banner opens MySendMeActivity.
		switch (view.getId()) {
		// finish only closes this screen and sends no result back to the caller.
		case R.id.activity_title_leftLayout:
			this.activity.finish();
			break;
		case R.id.common_header_layout:
			Intent intent = new Intent(this.activity, MySendMeActivity.class);
			this.activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
