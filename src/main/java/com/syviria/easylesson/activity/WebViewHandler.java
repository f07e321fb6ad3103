/*
 * Makes each link followed in the website activity's WebView load in that same view rather than
 * being passed elsewhere.
 */
package com.syviria.easylesson.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client for the website view
 *
 */
class WebViewHandler extends WebViewClient {

    WebViewHandler(WebsiteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        // Returning true marks the link as handled, since loadUrl above has already started
        // loading it.
        return true;
    }

    final WebsiteActivity activity;
}
