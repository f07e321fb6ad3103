/*
 * Shows the shared_error string through the fragment's activity when run.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.R;

class SharedErrorRunnable implements Runnable {

	final BookShareFragment fragment;

	SharedErrorRunnable(BookShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.activity.showMessage(fragment.getString(R.string.shared_error));
	}

}
