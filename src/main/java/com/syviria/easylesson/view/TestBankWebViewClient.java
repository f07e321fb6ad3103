/*
 * Loads every navigated URL in the same WebView and returns true, so links stay inside it.
 */
package com.syviria.easylesson.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class TestBankWebViewClient extends WebViewClient {
	final TestBankFragment fragment;

	TestBankWebViewClient(TestBankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
