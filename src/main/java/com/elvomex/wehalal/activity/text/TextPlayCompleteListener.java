/*
 * Hides the play screen's loading bar once a seek finishes; TextPlaySeekBarListener shows that bar
 * when the seek starts.
 */
package com.elvomex.wehalal.activity.text;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.view.View;

class TextPlayCompleteListener implements OnSeekCompleteListener {
    
    final TextPlayActivity activity;

    TextPlayCompleteListener(TextPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        activity.loadingBar.setVisibility(View.GONE);
    }
}
