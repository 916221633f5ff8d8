/*
 * Receives share-platform callbacks and passes success or failure to the activity's updateHandler
 * as message codes. The codes match DetialedShareHandler's cases: 1 for success and 2 for failure;
 * cancellation sends nothing.
 */
package com.elvomex.wehalal.activity.text;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class DetialedShareListener implements PlatformActionListener {
    
    final DetialedActivity activity;

    public DetialedShareListener(DetialedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap res) {
        Log.e("","--------------------分享成功---------------" + platform.getName());
        // Sends what 1 after logging the platform name; the handler then shows the toast and calls
        // shareArticle.
        activity.updateHandler.sendEmptyMessage(1);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        // Sends what 2 before the stack trace is printed and logged.
        activity.updateHandler.sendEmptyMessage(2);
        t.printStackTrace();
        Log.e("","--------------分享失败--------------" + platform.getName());
    }
    
    @Override
    public void onCancel(Platform platform, int action) {
        // Cancelling only logs, so the user gets no toast and no share is recorded.
        Log.e("","-----------取消分享--------------" + platform.getName());
    }
}
