/*
 * Downloads the file at the updater's URL on a background thread into a fixed folder on external
 * storage, writing it in 1 KB chunks. After each read it stores a percentage in the shared updater
 * and posts message 1 to the updater's handler. When the stream ends it posts message 2. The
 * shared downloading flag, which is set elsewhere, stops the loop early.
 */
package com.elvomex.wehalal.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownloadTask extends Thread {
	final ApkUpdater updater;

	DownloadTask(ApkUpdater updater) {
		this.updater = updater;
	}

	@Override
	public void run() {
		try {
			// When external storage is not mounted, nothing happens and no message is posted.
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				updater.saveDir = Environment.getExternalStorageDirectory() + "/" + "MuslimHome/download";
				URL url = new URL(updater.downloadUrl);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					conn.connect();
					int length = conn.getContentLength();
					is = conn.getInputStream();
					File file = new File(updater.saveDir);
					if (!file.exists()) {
						file.mkdirs();
					}
					File apkFile = new File(updater.saveDir, "MuslimHome");
					fos = new FileOutputStream(apkFile);
					int count = 0;
					byte[] buffer = new byte[1024];
					// reports progress after each read until the stream ends or the download is cancelled
					do {
						int numread = is.read(buffer);
						count += numread;
						// Progress is a whole percent: 5120 of 10240 bytes gives (5120 / 10240) *
						// 100 = 50.
						updater.progress = (int) (((float) count / length) * 100);
						updater.handler.sendEmptyMessage(1);
						if (numread <= 0) {
							updater.handler.sendEmptyMessage(2);
							break;
						}
						fos.write(buffer, 0, numread);
					} while (!updater.downloading);
				} finally {
					// Closes the file, then the stream, then the connection; each later close
					// still runs if an earlier one throws.
					try {
						if (fos != null) {
							fos.close();
						}
					} finally {
						try {
							if (is != null) {
								is.close();
							}
						} finally {
							conn.disconnect();
						}
					}
				}
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
