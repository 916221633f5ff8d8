/*
 * Share callback that forwards results to the activity's handler rather than acting on them
 * itself. Completion sends message 1 and an error sends message 2, while a cancel is only logged.
 */
package com.elvomex.wehalal.activity.circle;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class ShareListener implements PlatformActionListener{  
	public ShareListener(CircleDetailsActivity activity){
		this.activity =activity;
	}
	final CircleDetailsActivity activity;
    @Override  
    public void onComplete(Platform platform, int action,  
            HashMap<String, Object> res) {  
        Log.e("", "--------------------分享成功---------------"+platform.getName());
        // Going through the handler means the toast and sharePost run on the handler's looper
        // thread, not on the thread that delivered this callback.
        activity.handler.sendEmptyMessage(1);  
    }  
  
    @Override  
    public void onError(Platform platform, int action, Throwable t) {  
        t.printStackTrace();      
        activity.handler.sendEmptyMessage(2);  
        Log.e("", "--------------分享失败--------------"+platform.getName());
    }  
  
    @Override  
    public void onCancel(Platform platform, int action) {  
        // Sends no message, so a cancelled share shows no toast and records nothing.
        Log.e("", "-----------取消分享--------------"+platform.getName());
    }  
  
}
