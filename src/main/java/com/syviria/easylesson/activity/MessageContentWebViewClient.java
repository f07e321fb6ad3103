/*
 * Keeps link navigation inside the message content WebView.
 */
package com.syviria.easylesson.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Customized web view client for message content view
 *
 */
class MessageContentWebViewClient extends WebViewClient {

    MessageContentWebViewClient(MessagePushContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the url in this same view and returning true stops the system from passing the
        // link to another app.
        view.loadUrl(url);
        return true;
    }

    final MessagePushContentActivity activity;
}
