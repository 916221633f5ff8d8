package com.elvomex.wehalal.activity;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.utils.FileUtil2;

import java.io.File;

class ClearCacheWeiboThread extends Thread {
	final LoginClickListener owner;

	 ClearCacheWeiboThread(LoginClickListener owner) {
		this.owner=owner;
	}

	@Override
	public void run() {
		super.run();
		// Deletes the cache folders for indices 0 to 5, stopping at the first failure
		for (int i=0;i<6;i++)
		{  
			try {
				FileUtil2.deleteRecursively( new File(MuslimHomeApplication.getCachePath(i)+"0"));
			} catch (Exception e) {
				break;
			}
		}
		
		
	}
}
