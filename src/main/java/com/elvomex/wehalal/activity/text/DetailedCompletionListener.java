/*
 * On playback completion in the owning DetialedActivity, stops progress message 0, rewinds its
 * seek bar to zero and sets the play check box to checked.
 */
package com.elvomex.wehalal.activity.text;

import android.media.MediaPlayer;

class DetailedCompletionListener implements MediaPlayer.OnCompletionListener {
    final DetialedActivity activity;

    DetailedCompletionListener(DetialedActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onCompletion(MediaPlayer mp) {
        activity.progressHandler.removeMessages(0);
        activity.progressSeekBar.setProgress(0);
        activity.playCheckBox.setChecked(true);
	}

}
