/*
 * Hides CaptureActivity's download panel and, only if the progress panel was showing, hides that
 * too and restarts scanning.
 */
package com.syviria.easylesson.activity;

import android.view.View;

class HideProgressRunnable implements Runnable {
	final CaptureActivity activity;

	HideProgressRunnable(CaptureActivity activity) {
		this.activity = activity;
	}

	public void run() {
		this.activity.downloadLayout.setVisibility(View.GONE);
		if (this.activity.progressLayout.getVisibility() == View.VISIBLE) {
			this.activity.progressLayout.setVisibility(View.GONE);
			this.activity.restartScan();
		}
	}
}
