/*
 * Seek-completion callback for the detail screen's MediaPlayer; onSeekComplete takes no action.
 */
package com.elvomex.wehalal.activity.text;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnSeekCompleteListener;

class DetialedSeekCompleteListener implements OnSeekCompleteListener {
    
    final DetialedActivity activity;

    DetialedSeekCompleteListener(DetialedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {

    }
}
