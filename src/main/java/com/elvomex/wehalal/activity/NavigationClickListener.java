/*
 * On any click, opens the main screen and finishes the navigation screen, removing it from the
 * activity stack.
 */
package com.elvomex.wehalal.activity;

import android.content.Intent;
import android.view.View;

class NavigationClickListener implements View.OnClickListener {
	final NavigationActivity activity;

	    NavigationClickListener (NavigationActivity activity)
	    {
	    	this.activity=activity;
	    }
		public void onClick(View v) {
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
