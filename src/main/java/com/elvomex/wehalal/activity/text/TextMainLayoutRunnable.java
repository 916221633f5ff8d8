/*
 * Resizes one category tab to a given view's width and to the category height from resources.
 */
package com.elvomex.wehalal.activity.text;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvomex.wehalal.R;

class TextMainLayoutRunnable implements Runnable {
    
    final TextMainActivity activity;

    TextMainLayoutRunnable(TextMainActivity activity, View view, TextView tab) {
        this.activity = activity;
        this.view = view;
        this.textView = tab;
    }

    private final View view;
    private final TextView textView;

    @Override
    public void run() {
        // view.getWidth() is 0 until the view has been laid out, so this must run after layout;
        // getDimension returns pixels as a float, which the cast truncates, e.g. 48.75 becomes 48.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(view.getWidth(), (int) activity
                .getResources().getDimension(R.dimen.product_category_height));
        textView.setLayoutParams(params);
    }
}
