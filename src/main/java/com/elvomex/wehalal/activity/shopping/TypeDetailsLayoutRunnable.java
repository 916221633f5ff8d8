/*
 * Sizes a tab's TextView to the width of its paired view, with a fixed height taken from the
 * shopping_type_tab_bottom dimension.
 */
package com.elvomex.wehalal.activity.shopping;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvomex.wehalal.R;

class TypeDetailsLayoutRunnable implements Runnable {
    final ShoppingTypeDetailsActivity activity;
    private final View view;
    private final TextView textView;

    TypeDetailsLayoutRunnable(ShoppingTypeDetailsActivity activity, View view, TextView textView) {
        this.activity = activity;
        this.view = view;
        this.textView = textView;
    }

    @Override
    public void run() {
        // getWidth() returns 0 until the view is laid out, so running this before layout would
        // give the text view zero width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(view.getWidth(), (int) activity.getResources().getDimension(R.dimen.shopping_type_tab_bottom));
        textView.setLayoutParams(params);
    }
}
