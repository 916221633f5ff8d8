/*
 * Buffering-progress callback for the detail screen's MediaPlayer; it takes no action on the
 * reported percentage.
 */
package com.elvomex.wehalal.activity.text;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;

class DetialedBufferingListener implements OnBufferingUpdateListener {

    final DetialedActivity activity;

    DetialedBufferingListener(DetialedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {

    }
}
