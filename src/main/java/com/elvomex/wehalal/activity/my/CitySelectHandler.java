/*
 * Handles messages posted to the city select screen. Message 1 dismisses the toast and hides the
 * floating letter, message 0 shows msg.obj (which must be a String) as a global toast, and other
 * codes are ignored.
 */
package com.elvomex.wehalal.activity.my;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elvomex.wehalal.utils.ToastUtils2;

class CitySelectHandler extends Handler {

    final CitySelectActivity activity;

    CitySelectHandler(CitySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 隐藏字母提示
            case 1:
                activity.dismissToast();
                activity.floatingLetter.setVisibility(View.INVISIBLE);
                break;
            // 显示提示消息
            case 0:
                ToastUtils2.showToastGlobal((String) msg.obj);
                break;
        }
    }
}
