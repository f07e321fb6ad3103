/*
 * Keeps link navigation inside QuestionDialog's WebView.
 */
package com.syviria.easylesson.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class QuestionWebViewClient extends WebViewClient {

	final QuestionDialog dialog;

	QuestionWebViewClient(QuestionDialog dialog){
		this.dialog = dialog;
	}

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Loading the URL here and returning true keeps the navigation in this WebView instead of
        // letting the system handle the URL.
        view.loadUrl(url);
        return true;
    }
}
