/*
 * Dismisses SearchActivity's tip dialog if it is showing, and always clears the reference so later
 * checks find no dialog.
 */
package com.syviria.easylesson.activity;

class SearchDismissTask implements Runnable {
	
	final SearchActivity activity;
	
	SearchDismissTask(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
			activity.tipDialog.dismiss();
		}
		activity.tipDialog = null;
	}

}
