/*
 * Handles full-screen content and page-load progress for ShoppingWebActivity's WebView. A custom
 * view, such as a video, is placed in the activity's videoContainer and the web container is
 * hidden. The previous orientation is saved and the requested one is applied, and hiding the view
 * reverses these steps. activity.customView marks that a custom view is showing and admits only
 * one at a time. Progress updates show, advance and finally hide the activity's progress bar.
 */
package com.elvomex.wehalal.activity.shopping;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ShoppingWebChromeClient extends WebChromeClient {
    final ShoppingWebActivity activity;

    ShoppingWebChromeClient(ShoppingWebActivity activity) {
        this.activity = activity;
    }

    /**
     * Orientation to restore on hide. It is saved each time a custom view is shown and is portrait
     * until then.
     */
    private int requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /**
     * Callback of the custom view now showing; onHideCustomView tells it the view is gone.
     */
    private CustomViewCallback customViewCallback;

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Routes through the three-argument overload with the activity's current orientation, then
        // also runs the base implementation.
        onShowCustomView(view, activity.getRequestedOrientation(), callback);
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {

        // if a view already exists then immediately terminate the new one
        if (activity.customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        // full-screen custom view only on API 14 and above
        if (ShoppingWebActivity.getSdkVersion() >= 14) {
            activity.videoContainer.addView(view);
            activity.customView = view;
            this.customViewCallback = callback;
            // The old orientation is saved before it is changed below, so onHideCustomView can put
            // it back.
            this.requestedOrientation = activity.getRequestedOrientation();
            activity.webContainer.setVisibility(View.INVISIBLE);
            activity.videoContainer.setVisibility(View.VISIBLE);
            activity.videoContainer.bringToFront();
            activity.setRequestedOrientation(requestedOrientation);
        }
    }

    @Override
    public void onHideCustomView() {
        // The web content is made visible again first, even when no custom view is showing.
        activity.webContainer.setVisibility(View.VISIBLE);
        if (activity.customView == null) {
            return;
        }
        activity.customView.setVisibility(View.GONE);
        activity.videoContainer.removeView(activity.customView);
        activity.customView = null;
        activity.videoContainer.setVisibility(View.GONE);
        // Any exception from the callback is swallowed, so the saved orientation is still restored
        // afterwards.
        try {
            customViewCallback.onCustomViewHidden();
        } catch (Exception e) {
        }
        activity.setRequestedOrientation(this.requestedOrientation);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // At 100 the bar is hidden. Any lower value reshows a hidden bar and sets its progress, so
        // 40 shows it at 40.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            if (activity.progressBar.getVisibility() == View.GONE)
                activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }
}
