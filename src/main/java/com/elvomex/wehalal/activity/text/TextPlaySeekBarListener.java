/*
 * Handles drags on the play screen's seek bar: it pauses the progress loop during the drag, then
 * seeks and shows the loading bar until TextPlayCompleteListener hides it.
 */
package com.elvomex.wehalal.activity.text;

import android.view.View;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;

class TextPlaySeekBarListener implements OnSeekBarChangeListener {
    
    final TextPlayActivity activity;

    TextPlaySeekBarListener(TextPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        activity.progressHandler.removeMessages(0);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (activity.mediaPlayer != null) {
            int progress = seekBar.getProgress();
            // Progress counts seconds, e.g. 30 becomes seekTo(30000).
            activity.mediaPlayer.seekTo(progress * 1000);
            activity.loadingBar.setVisibility(View.VISIBLE);
            // The progress loop restarts only when the player is currently playing.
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
