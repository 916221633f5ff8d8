/*
 * Drives an in-app update: startDownload shows an UpdatePopup, and showProgressPopup swaps in a
 * ProgressPopup and starts a DownloadTask thread on this instance. An UpdateHandler reads the
 * package-private progress, progressBar and progressPopup fields to redraw the bar and, when done,
 * to install the package.
 */
package com.elvomex.wehalal.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.elvomex.wehalal.R;
import com.elvomex.wehalal.view.base.ProgressPopup;
import com.elvomex.wehalal.view.base.UpdatePopup;

import java.io.File;

public class ApkUpdater {
	private Context context;
	String saveDir;
	boolean downloading = false;
	String downloadUrl;
	UpdatePopup loadingDialog;
	ProgressPopup progressPopup;
	int progress;
	ProgressBar progressBar;
	/**
	 * Built while the updater is constructed, so its messages run on the Looper of the thread that
	 * created this updater.
	 */
	Handler handler = new UpdateHandler(this);

	public ApkUpdater(Context context) {
		this.context = context;
	}
	
	public void setDownloadUrl(String url){
		this.downloadUrl=url;
	}

	public void startDownload() {
		showDownloadDialog();
	}

	public void showDownloadDialog() {
		LayoutInflater inflater = LayoutInflater.from(context);
		// The inflated view is never attached; it only serves as the anchor that showAtLocation
		// needs.
		View view = inflater.inflate(R.layout.main_update_popmenu, null);

		loadingDialog = new UpdatePopup(context, new DialogClickListener(this), 1);
		loadingDialog.showAtLocation(view, Gravity.CENTER, 0, 0);

	}

	final void showProgressPopup() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.main_progress_popmenu, null);

		progressPopup = new ProgressPopup(context, new DialogClickListener(this));
		progressPopup.showAsDropDown(view);
		// The bar is fetched before the download thread starts, so it is already set when the
		// handler's first progress message arrives.
		progressBar = progressPopup.getProgressBar();
		startDownloadThread();
	}

	private void startDownloadThread() {
		Thread downLoadThread = new DownloadTask(this);
		downLoadThread.start();
	}

	final void installApk() {
		// Returns without notice when the file named MuslimHome is absent from saveDir; NEW_TASK
		// lets the install screen start from a non-Activity context.
		File apkFile = new File(saveDir, "MuslimHome");
		if (!apkFile.exists())
			return;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

}
