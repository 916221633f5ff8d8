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
		// The back button closes the screen, and my_msg_send_me_bt opens MySendMeActivity.
		switch (view.getId()) {
		case R.id.backButtonLayout:
			this.activity.finish();
			break;
		case R.id.my_msg_send_me_bt:
			Intent intent = new Intent(this.activity, MySendMeActivity.class);
			this.activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
}
