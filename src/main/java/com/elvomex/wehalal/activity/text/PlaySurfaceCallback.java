/*
 * Starts playback each time the video surface is created, because startPlayback hands this
 * surface's holder to the player as its display. Size changes and destruction are ignored.
 */
package com.elvomex.wehalal.activity.text;

import android.view.SurfaceHolder;

class PlaySurfaceCallback implements SurfaceHolder.Callback {
    final TextPlayActivity activity;

    PlaySurfaceCallback(TextPlayActivity activity) {
        this.activity = activity;
    }

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		activity.startPlayback();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

}
