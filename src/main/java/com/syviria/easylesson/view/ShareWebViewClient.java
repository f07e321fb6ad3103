package com.syviria.easylesson.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShareWebViewClient extends WebViewClient {

	final BookShareFragment fragment;

	ShareWebViewClient(BookShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Links on the share page open inside the same WebView.
		view.loadUrl(url);
		return true;
	}
}
