/*
 * Keeps link navigation inside the given WebView: each clicked URL loads there, and returning true
 * tells WebView the load was handled.
 */
package com.syviria.easylesson.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DeclareWebViewClient extends WebViewClient {
    final DeclareActivity activity;

    DeclareWebViewClient(DeclareActivity activity) {
        this.activity = activity;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
