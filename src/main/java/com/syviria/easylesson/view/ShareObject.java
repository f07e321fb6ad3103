/*
 * Bridges page JavaScript to AboutDialog: calling share() forwards to onShareRequested.
 */
package com.syviria.easylesson.view;

import android.webkit.JavascriptInterface;

public class ShareObject {
	final AboutDialog dialog;

	public ShareObject(AboutDialog dialog) {
		this.dialog = dialog;
	}

	@JavascriptInterface
	public void share() {
		dialog.onShareRequested();
	}
}
