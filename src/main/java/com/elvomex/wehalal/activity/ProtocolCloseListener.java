/*
 * Finishes the user protocol screen on any click of the view this listener is attached to.
 */
package com.elvomex.wehalal.activity;

import android.view.View;

class ProtocolCloseListener implements View.OnClickListener {
		final UserProtocolActivity activity;

	    ProtocolCloseListener (UserProtocolActivity activity)
	    {
	    	this.activity=activity;
	    }
		@Override
		public void onClick(View v) {
			
			activity.finish();
			
			
		}
	}
