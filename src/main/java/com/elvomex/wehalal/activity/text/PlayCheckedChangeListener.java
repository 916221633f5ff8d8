/*
 * Ties the play/pause check box of TextPlayActivity to its media player and the once-a-second
 * progress ticks. Checking starts playback and the tick loop; unchecking pauses and removes any
 * pending ticks.
 */
package com.elvomex.wehalal.activity.text;

import android.widget.CompoundButton;

class PlayCheckedChangeListener
        implements android.widget.CompoundButton.OnCheckedChangeListener {
    final TextPlayActivity activity;

    PlayCheckedChangeListener(TextPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Both branches do nothing before startPlayback has created the player, so toggling
        // earlier has no effect.
        if(isChecked) {
            if(activity.mediaPlayer != null) {
                activity.mediaPlayer.start();
                activity.progressHandler.sendEmptyMessage(0);
            }
        } else
        if(activity.mediaPlayer != null) {
            activity.mediaPlayer.pause();
            activity.progressHandler.removeMessages(0);
        }
    }
}
