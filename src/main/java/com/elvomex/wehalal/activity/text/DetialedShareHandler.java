/*
 * Turns share results into toasts; the result message codes come from DetialedShareListener.
 */
package com.elvomex.wehalal.activity.text;

import android.os.Handler;
import android.os.Message;

import com.elvomex.wehalal.MuslimHomeApplication;
import com.elvomex.wehalal.utils.ToastUtils2;

class DetialedShareHandler extends Handler {
    
    final DetialedActivity activity;

    DetialedShareHandler(DetialedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        // Code 1 means the share succeeded: it shows a success toast, then passes the article id
        // and current member number to activity.shareArticle.
        case 1:
            ToastUtils2.showToast(activity, "分享成功！");
            activity.shareArticle(activity.articleId, MuslimHomeApplication.getMemberNo());
            break;
        // Code 2 means the share failed and only shows a toast; no share is recorded.
        case 2:
            ToastUtils2.showToast(activity, "分享失败！");
            break;
        }
        super.handleMessage(msg);
    }
}
