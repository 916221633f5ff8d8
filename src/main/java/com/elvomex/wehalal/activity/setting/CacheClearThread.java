/*
 * Deletes the app's cache directories in the background, then sends message 1 to the settings
 * screen's handler.
 */
package com.elvomex.wehalal.activity.setting;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.utils.FileUtil2;

import java.io.File;

class CacheClearThread extends Thread {
	final SettingClickListener clickListener;

	CacheClearThread(SettingClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		super.run();
		try {
			// Cache path indexes 0 through 5 are removed first, then the img folder under the base
			// path.
			for (int i = 0; i < 6; i++) {
				FileUtil2.deleteRecursively(new File(MuslimHomeApplication
						.getCachePath(i)));
			}
			FileUtil2.deleteRecursively(new File(
					MuslimHomeApplication.basePath + "img"));
			clickListener.activity.cacheHandler.sendEmptyMessage(1);
		} catch (Exception e) {
			// A failure sends the same message, so the dialog closes and the success toast appears
			// either way.
			clickListener.activity.cacheHandler.sendEmptyMessage(1);
		}
	}
}
