/*
 * When run, shows the shared_success string through the activity's showMessage; the string is
 * looked up through the fragment.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.R;

class ShareSuccessToastTask implements Runnable {

	final BookShareFragment fragment;
	
	ShareSuccessToastTask(BookShareFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.activity.showMessage(fragment.getString(R.string.shared_success));
	}
}
