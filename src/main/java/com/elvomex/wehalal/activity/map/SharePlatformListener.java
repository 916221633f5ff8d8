/*
 * Reports ShareSDK results to MapDetailsActivity through its handler: success sends message 1,
 * failure prints the error and sends 2, and a cancel is only logged.
 */
package com.elvomex.wehalal.activity.map;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class SharePlatformListener implements PlatformActionListener{

    final MapDetailsActivity activity;

    public SharePlatformListener(MapDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.e("", "--------------------分享成功---------------"+platform.getName());
        // The handler reads the message code, so 1 here and 2 in onError must match the codes it
        // checks.
        activity.handler.sendEmptyMessage(1);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        throwable.printStackTrace();
        activity.handler.sendEmptyMessage(2);
        Log.e("", "--------------分享失败--------------"+platform.getName());
    }

    @Override
    public void onCancel(Platform platform, int i) {
        Log.e("", "-----------取消分享--------------"+platform.getName());
    }
}
