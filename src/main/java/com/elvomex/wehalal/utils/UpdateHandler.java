/*
 * Applies download events to its ApkUpdater: what 1 copies owner.progress into the progress bar,
 * and what 2 closes the progress popup, then installs.
 */
package com.elvomex.wehalal.utils;

import android.os.Handler;
import android.os.Message;

class UpdateHandler extends Handler {
	
	final ApkUpdater owner;
	UpdateHandler(ApkUpdater mProTime) {
		this.owner=mProTime;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			owner.progressBar.setProgress(owner.progress);
			break;
		case 2:
			owner.progressPopup.dismiss();
			owner.installApk();
			break;
		default:
			break;
		}
	}
}
