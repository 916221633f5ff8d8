/*
 * Keeps link navigation inside the same WebView. Each requested URL is loaded into it, and
 * returning true stops the system from handling the URL elsewhere.
 */
package com.elvomex.wehalal.activity.shopping;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShoppingWebViewClient extends WebViewClient {
    final ShoppingWebActivity activity;

    ShoppingWebViewClient(ShoppingWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
