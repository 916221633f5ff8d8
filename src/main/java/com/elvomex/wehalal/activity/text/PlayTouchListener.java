/*
 * Makes a tap on the overlay bring back hidden player controls and restart their five-second hide
 * timer.
 */
package com.elvomex.wehalal.activity.text;

import android.view.MotionEvent;
import android.view.View;

class PlayTouchListener implements View.OnTouchListener {
    final TextPlayActivity activity;

    PlayTouchListener(TextPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        // Masking with 0xff, the value of MotionEvent.ACTION_MASK, drops the pointer index bits so
        // only the action code is compared.
        switch(action & 0xff) {
        case MotionEvent.ACTION_UP:
            // A tap while the controls are already visible neither hides them nor resets the
            // timer.
            if(activity.controlsLayout.getVisibility() != View.VISIBLE) {
                activity.controlsLayout.setVisibility(View.VISIBLE);
                activity.lastTouchTime = System.currentTimeMillis();
            }
            break;
        }
        // Returning true also consumes ACTION_DOWN, which Android requires before it delivers the
        // later ACTION_UP to this listener.
        return true;
    }
}
