/*
 * Checks the category tab strip's width once, after its first layout, and switches to fixed-width
 * tabs when the strip is narrower than the screen.
 */
package com.elvomex.wehalal.activity.text;

import android.view.ViewTreeObserver.OnGlobalLayoutListener;

import com.elvomex.wehalal.MuslimHomeApplication;

class TextMainLayoutListener implements OnGlobalLayoutListener {
    
    final TextMainActivity activity;

    TextMainLayoutListener(TextMainActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        // Removed first so the check runs once; the older method name is why the deprecation
        // warning is suppressed.
        activity.categoryContainer.getViewTreeObserver()
                .removeGlobalOnLayoutListener(this);

        // Compared against the app-wide screenWidth: a strip that does not fill the screen is
        // rebuilt by buildFixedTypeTabs.
        if (activity.categoryContainer.getWidth() < MuslimHomeApplication.screenWidth) {
            activity.buildFixedTypeTabs();
        }
    }
}
