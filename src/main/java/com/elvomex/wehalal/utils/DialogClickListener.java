/*
 * Handles clicks in the update flow, moving a shared ApkUpdater between its prompt, its progress
 * popup and its download.
 */
package com.elvomex.wehalal.utils;

import android.view.View;

import com.elvomex.wehalal.R;

class DialogClickListener implements View.OnClickListener {
	final ApkUpdater updater;

	DialogClickListener(ApkUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.close_btn:
			updater.progressPopup.dismiss();
			// Ends DownloadTask's read loop after its current chunk.
			updater.downloading = true;
			break;
		case R.id.update_now_btn:
			updater.loadingDialog.dismiss();
			updater.showProgressPopup();
			break;
		default:
			break;
		}
	}
}
