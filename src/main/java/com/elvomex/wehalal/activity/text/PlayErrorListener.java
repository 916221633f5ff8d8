/*
 * Returns false for every player error, which under the MediaPlayer contract marks the error as
 * unhandled so the completion listener is called next.
 */
package com.elvomex.wehalal.activity.text;

import android.media.MediaPlayer;

class PlayErrorListener implements MediaPlayer.OnErrorListener {
    final TextPlayActivity activity;

    PlayErrorListener(TextPlayActivity activity) {
        this.activity = activity;
    }

	@Override
	public boolean onError(MediaPlayer player, int error, int extra) {
		return false;
	}

}
