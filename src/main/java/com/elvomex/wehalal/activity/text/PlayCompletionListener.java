/*
 * When playback ends, stops the progress ticks, shows the final position in whole seconds on the
 * time text and seek bar, and unchecks the play toggle.
 */
package com.elvomex.wehalal.activity.text;

import android.media.MediaPlayer;

class PlayCompletionListener implements MediaPlayer.OnCompletionListener {
    final TextPlayActivity activity;

    PlayCompletionListener(TextPlayActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onCompletion(MediaPlayer player) {
        activity.progressHandler.removeMessages(0);
        int progress = activity.mediaPlayer.getCurrentPosition() / 1000;
        activity.currentTimeText.setText(activity.formatTime(progress));
        activity.seekBar.setProgress(progress);
        // If the toggle was checked, unchecking it fires PlayCheckedChangeListener, which pauses
        // the finished player and removes tick messages again.
        activity.playToggle.setChecked(false);
	}

}
