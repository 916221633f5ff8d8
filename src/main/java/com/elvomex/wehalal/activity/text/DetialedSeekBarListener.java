/*
 * Lets the user drag the detail screen's seek bar to a new playback position without the refresh
 * loop moving the thumb during the drag.
 */
package com.elvomex.wehalal.activity.text;

import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

class DetialedSeekBarListener implements OnSeekBarChangeListener {
    
    final DetialedActivity activity;

    DetialedSeekBarListener(DetialedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the refresh loop so its updates do not fight the user's drag.
        activity.progressHandler.removeMessages(0);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (activity.mediaPlayer != null) {
            int progress = seekBar.getProgress();
            // Seek bar values are seconds, so 42 becomes seekTo(42000).
            activity.mediaPlayer.seekTo(progress * 1000);
            // The loop restarts only while playing; a paused player restarts it when the play
            // toggle is unchecked.
            if (activity.mediaPlayer.isPlaying()) {
                activity.progressHandler.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {

    }
}
