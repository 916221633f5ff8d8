/*
 * Runs the activity's uploadAvatar with the given path on its own thread, off the thread that
 * starts it.
 */
package com.elvomex.wehalal.activity;

import android.util.Log;

class AvatarUploadThread extends Thread {
	final RegisterActivity activity;

    private final String path;

    AvatarUploadThread (RegisterActivity activity,String path)
    {
    	this.activity=activity;
    	 this.path = path;
    }

    public void run() {
        Log.i("TAG", "runnable run");
        activity.uploadAvatar(path);
    }
};
