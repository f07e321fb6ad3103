/*
 * Drives the sent message screen's progress bar from the WebView's load progress. The bar is shown
 * and updated while loading and hidden at 100.
 */
package com.syviria.easylesson.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Customized web chrome client for message content view
 *
 */
class MessageSentChromeClient extends WebChromeClient {

    MessageSentChromeClient(MessageSentContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // 100 marks a finished load. Any lower value shows the bar again if it was hidden, so a
        // later load brings it back.
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            if (activity.progressBar.getVisibility() == View.GONE) {
                activity.progressBar.setVisibility(View.VISIBLE);
            }
            activity.progressBar.setProgress(newProgress);
        }
    }

    final MessageSentContentActivity activity;
}
