/*
 * Error callback for the detail screen's MediaPlayer; returning false tells MediaPlayer the error
 * was not handled, so the completion listener is then called.
 */
package com.elvomex.wehalal.activity.text;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnErrorListener;

class DetialedPlayErrorListener implements OnErrorListener {
    
    final DetialedActivity activity;

    DetialedPlayErrorListener(DetialedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }
}
