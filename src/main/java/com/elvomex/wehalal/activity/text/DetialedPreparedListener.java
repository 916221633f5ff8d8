/*
 * Called once the detail screen's MediaPlayer is ready; it sizes the seek bar, hides the loading
 * spinner and enables the play toggle.
 */
package com.elvomex.wehalal.activity.text;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnPreparedListener;
import android.view.View;

class DetialedPreparedListener implements OnPreparedListener {
    
    final DetialedActivity activity;

    DetialedPreparedListener(DetialedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The seek bar counts whole seconds, e.g. a 125400 ms duration gives a max of 125; the
        // value comes from activity.mediaPlayer rather than the mp argument.
        activity.progressSeekBar.setMax(activity.mediaPlayer.getDuration() / 1000);
        activity.progressBar.setVisibility(View.GONE);
        activity.playCheckBox.setEnabled(true);
    }
}
