/*
 * Runs once asynchronous preparation finishes: it sizes the seek bar in whole seconds, shows the
 * total time, starts playback, hides the loading bar and begins the progress ticks.
 */
package com.elvomex.wehalal.activity.text;

import android.media.MediaPlayer;
import android.view.View;

class PlayPreparedListener
        implements android.media.MediaPlayer.OnPreparedListener {
    final TextPlayActivity activity;

    PlayPreparedListener(TextPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Milliseconds become seconds by integer division, e.g. 125400 ms gives 125, shown as
        // "02:05".
        activity.durationSeconds = activity.mediaPlayer.getDuration() / 1000;
        activity.seekBar.setMax(activity.durationSeconds);
        activity.totalTimeText.setText(activity.formatTime(activity.durationSeconds));
        activity.mediaPlayer.start();
        activity.loadingBar.setVisibility(View.GONE);
        activity.progressHandler.sendEmptyMessage(0);
        // Starting the idle timer here makes PlayProgressHandler hide the controls five seconds
        // into playback.
        activity.lastTouchTime = System.currentTimeMillis();
    }
}
