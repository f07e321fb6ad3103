/*
 * Click handler that closes SendMsgImgFileListActivity by calling finish on it, whichever view was
 * clicked.
 */
package com.syviria.easylesson.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {

	final SendMsgImgFileListActivity activity;
	
	FinishClickListener(SendMsgImgFileListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
