/*
 * When run, calls dismissDialog on the fragment's activity.
 */
package com.syviria.easylesson.view;

class ShareDismissTask implements Runnable {

	final BookShareFragment fragment;
	
	ShareDismissTask(BookShareFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.activity.dismissDialog();
	}
}
