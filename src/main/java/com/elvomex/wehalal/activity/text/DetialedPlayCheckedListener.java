/*
 * Pauses or resumes the detail screen's audio from a checkbox and starts or stops the
 * once-per-second seek-bar refresh to match.
 */
package com.elvomex.wehalal.activity.text;

import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

class DetialedPlayCheckedListener implements OnCheckedChangeListener {
    
    final DetialedActivity activity;

    DetialedPlayCheckedListener(DetialedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        // Checked means paused: stopping message 0 halts the refresh loop; unchecking resumes
        // playback and sends message 0 at once to restart it. Both do nothing before the player
        // exists.
        if (isChecked) {
            if (activity.mediaPlayer != null) {
                activity.mediaPlayer.pause();
                activity.progressHandler.removeMessages(0);
            }
        } else {
            if (activity.mediaPlayer != null) {
                activity.mediaPlayer.start();
                activity.progressHandler.sendEmptyMessage(0);
            }
        }
    }
}
