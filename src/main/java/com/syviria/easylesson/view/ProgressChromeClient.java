/*
 * Drives the fragment's progress bar from page-load progress: hidden at 100, shown again and
 * updated for any lower value.
 */
package com.syviria.easylesson.view;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient {
	final BookShareFragment fragment;

	ProgressChromeClient(BookShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		super.onProgressChanged(view, progress);
		if (progress == 100) {
			fragment.progressBar.setVisibility(View.GONE);
		} else {
			// Visibility is reset only when the bar is hidden, so a new load after a finished one
			// makes it reappear.
			if (fragment.progressBar.getVisibility() == View.GONE) {
				fragment.progressBar.setVisibility(View.VISIBLE);
			}
			fragment.progressBar.setProgress(progress);
		}
	}
}
