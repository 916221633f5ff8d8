/*
 * Runs once after the type tab row is laid out. It calls showTypeTabsEvenWidth when the row is
 * narrower than the screen width held by MuslimHomeApplication.
 */
package com.elvomex.wehalal.activity.shopping;

import android.view.ViewTreeObserver;

import com.elvomex.wehalal.MuslimHomeApplication;

class TypeDetailsGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ShoppingTypeDetailsActivity activity;

    TypeDetailsGlobalLayoutListener(ShoppingTypeDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes this a one-shot check, since global layout fires again on
        // every later layout pass.
        activity.typeTabsLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (activity.typeTabsLayout.getWidth() < MuslimHomeApplication.screenWidth) {
            activity.showTypeTabsEvenWidth();
        }
    }
}
