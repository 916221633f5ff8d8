/*
 * Drives the detail screen's seek bar: message 0 copies the current playback second into it and
 * reposts itself, forming a one-second loop.
 */
package com.elvomex.wehalal.activity.text;

import android.os.Handler;
import android.os.Message;

class DetialedProgressHandler extends Handler {
    
    final DetialedActivity activity;

    DetialedProgressHandler(DetialedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            if (activity.mediaPlayer != null) {
                // Milliseconds are truncated to seconds to match the seek bar's max, e.g. 61500 ms
                // becomes 61.
                int curPosition = activity.mediaPlayer.getCurrentPosition() / 1000;
                activity.progressSeekBar.setProgress(curPosition);
                // The loop continues until message 0 is removed by pausing or dragging, or until
                // the player is null.
                activity.progressHandler.sendEmptyMessageDelayed(0, 1000);
            }
            break;
        }
        super.handleMessage(msg);
    }
}
