/*
 * Handles what 0 by calling compareContacts for the current member and what 1 by dismissing the
 * loading dialog, which match the codes the contact loader sends after a scan with and without
 * contacts.
 */
package com.elvomex.wehalal.activity.my;

import android.os.Handler;
import android.os.Message;

import com.elvomex.wehalal.MuslimHomeApplication;

class SearchMailHandler extends Handler {

	final SearchMailActivity activity;
	
	SearchMailHandler(SearchMailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// compare with service
			activity.compareContacts(MuslimHomeApplication.getMemberNo());
			break;
		case 1:
			// cancel loadingdialog
			activity.loadingDialog.dismiss();
			break;
		default:
			break;
		}
		
		super.handleMessage(msg);
	}
	
}
