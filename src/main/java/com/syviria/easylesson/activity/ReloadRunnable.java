/*
 * UI-thread step after a scan lookup finishes; it passes the results to handleScanResult.
 */
package com.syviria.easylesson.activity;

class ReloadRunnable implements Runnable {
	final BookLoadTask task;

	ReloadRunnable(BookLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.handleScanResult();
	}
}
