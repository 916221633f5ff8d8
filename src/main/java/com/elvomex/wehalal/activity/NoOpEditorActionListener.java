/*
 * Returns false for every editor action, so the action is not consumed here.
 */
package com.elvomex.wehalal.activity;

import android.view.KeyEvent;
import android.widget.TextView;

class NoOpEditorActionListener implements TextView.OnEditorActionListener {
		final LoginActivity activity;

	    NoOpEditorActionListener (LoginActivity activity)
	    {
	    	this.activity=activity;
	    }
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			return false;
		}
	}
