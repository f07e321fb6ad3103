package com.syviria.easylesson.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutWebViewClient extends WebViewClient {

	final AboutDialog dialog;

	AboutWebViewClient(AboutDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Links on the introduction page open inside the same WebView.
		view.loadUrl(url);
		return true;
	}
}
