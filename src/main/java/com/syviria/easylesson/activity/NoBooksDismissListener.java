/*
 * When the no-books tip dialog is dismissed, scanning restarts on the CaptureActivity that ran the
 * lookup.
 */
package com.syviria.easylesson.activity;

import android.content.DialogInterface;

class NoBooksDismissListener implements DialogInterface.OnDismissListener {
	final NoBooksRunnable parent;

	NoBooksDismissListener(NoBooksRunnable parent) {
		this.parent = parent;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		parent.task.activity.restartScan();
	}

}
