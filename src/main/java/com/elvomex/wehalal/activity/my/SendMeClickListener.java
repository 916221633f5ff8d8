/*
 * Handles taps on the MySendMeActivity screen. Back closes it, and the collection, praise and
 * comment rows each open MyMessageDetailsActivity with the flag "myCollection", "myPraise" or
 * "myComment" to say which row was tapped.
 */
package com.elvomex.wehalal.activity.my;

import android.content.Intent;
import android.view.View;

import com.elvomex.wehalal.R;

class SendMeClickListener implements View.OnClickListener {

	final MySendMeActivity activity;
	
	SendMeClickListener(MySendMeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// One intent variable serves all three rows, and each row assigns a fresh Intent before
		// using it.
		Intent intent;
		switch (v.getId()) {
		case R.id.backLayout:
			activity.finish();
			break;
		case R.id.collectLayout:
			intent = new Intent(activity, MyMessageDetailsActivity.class);
			intent.putExtra("flag", "myCollection");
			activity.startActivity(intent);
			break;
		case R.id.praiseLayout:
			intent = new Intent(activity, MyMessageDetailsActivity.class);
			intent.putExtra("flag", "myPraise");
			activity.startActivity(intent);
			break;
		case R.id.discussLayout:
			intent = new Intent(activity, MyMessageDetailsActivity.class);
			intent.putExtra("flag", "myComment");
			activity.startActivity(intent);
			break;
		default:
			break;
		}
	}
	
}
