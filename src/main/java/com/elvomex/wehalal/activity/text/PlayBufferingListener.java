/*
 * Receives the player's buffering percentage for TextPlayActivity and ignores it; the callback
 * does not read the stored activity reference.
 */
package com.elvomex.wehalal.activity.text;

import android.media.MediaPlayer;

class PlayBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
    final TextPlayActivity activity;

    PlayBufferingListener(TextPlayActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onBufferingUpdate(MediaPlayer player, int percent) {
	}

}
