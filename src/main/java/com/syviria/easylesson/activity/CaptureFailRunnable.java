/*
 * Reports an unreadable code on the UI thread: loading ends, scanning restarts, and the
 * invalid-code tip shows only while the activity is not stopped.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.R;

class CaptureFailRunnable implements Runnable {
	final BookLoadTask task;

	CaptureFailRunnable(BookLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.setLoading(false);
		task.activity.restartScan();
		if (!task.activity.stopped) {
			task.activity.showTip(R.string.qr_invalid);
		}
	}
}
