/*
 * Tracks page loading for the mock exam WebView. A page start calls the activity's scheduleClose,
 * a finished page sets the activity's loaded flag, and a load error shows the title bar.
 */
package com.syviria.easylesson.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Customized web view client for mock exam view
 *
 */
class MockExamWebViewClient extends WebViewClient {

    MockExamWebViewClient(MockExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The default returns false, which lets this WebView load the link itself.
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // MockExamHandler reads this flag on what 3 to decide whether to show the title bar.
        activity.loaded = true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // scheduleClose is called on every page start, not only the first one.
        activity.scheduleClose();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // The title bar is shown before the default handling runs, whatever the error code.
        activity.titleView.setVisibility(View.VISIBLE);
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    final MockExamActivity activity;
}
