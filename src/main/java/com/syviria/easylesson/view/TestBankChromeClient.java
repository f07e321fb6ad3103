/*
 * Drives the fragment's progressBar from WebView load progress: hidden at 100, otherwise shown
 * with the current value.
 */
package com.syviria.easylesson.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class TestBankChromeClient extends WebChromeClient {

	final TestBankFragment fragment;

	TestBankChromeClient(TestBankFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (newProgress == 100) {
			fragment.progressBar.setVisibility(View.GONE);
		} else {
			// Shows again a bar hidden at the end of an earlier load once a new load starts.
			if (fragment.progressBar.getVisibility() == View.GONE) {
				fragment.progressBar.setVisibility(View.VISIBLE);
			}
			fragment.progressBar.setProgress(newProgress);
		}
	}
}
