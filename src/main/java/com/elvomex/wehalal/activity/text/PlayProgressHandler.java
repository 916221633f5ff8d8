/*
 * Drives the playback screen's refresh. Each message 0 updates the time text and seek bar from the
 * player position, hides idle controls and reposts itself one second later. The loop continues
 * until something removes message 0 or the player field becomes null; other message codes are
 * ignored.
 */
package com.elvomex.wehalal.activity.text;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class PlayProgressHandler extends Handler {
    final TextPlayActivity activity;

    PlayProgressHandler(TextPlayActivity activity) {
        // The no-argument Handler constructor binds to the looper of the constructing thread,
        // which here is the thread that creates the activity.
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
        default:
            break;

        case 0:
            if(activity.mediaPlayer != null) {
                // hide the controls five seconds after the last touch
                if(activity.controlsLayout.getVisibility() != View.GONE && System.currentTimeMillis() - activity.lastTouchTime >= 5000L)
                    activity.controlsLayout.setVisibility(View.GONE);
                int position = activity.mediaPlayer.getCurrentPosition() / 1000;
                activity.currentTimeText.setText(activity.formatTime(position));
                activity.seekBar.setProgress(position);
                // Self-reposting keeps the loop alive, and callers stop it with removeMessages(0).
                // The hide check runs once per tick, so hiding can come up to a second after the
                // five-second mark.
                activity.progressHandler.sendEmptyMessageDelayed(0, 1000L);
            }
            break;
        }
        super.handleMessage(msg);
    }
}
