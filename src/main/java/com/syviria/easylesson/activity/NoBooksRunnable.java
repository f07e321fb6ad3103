/*
 * Ends loading after a bar code matched no books. Unless the activity is stopped, it replaces any
 * dialog with the no-books tip, and dismissing that tip restarts scanning. A stopped activity gets
 * no tip and no restart here.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.R;
import com.syviria.easylesson.util.AppUtils;

class NoBooksRunnable implements Runnable {
	final BookLoadTask task;

	NoBooksRunnable(BookLoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.activity.setLoading(false);
		if (!task.activity.stopped) {
			task.activity.dismissDialog();
			task.activity.tipDialog = AppUtils
					.getInstance()
					.showDialog(
							task.activity,
							task.activity.getResources().getString(
									R.string.tip_no_books));
			task.activity.tipDialog
					.setOnDismissListener(new NoBooksDismissListener(
							NoBooksRunnable.this));
		}
	}
}
