/*
 * Replaces StudentScoreFragment's loading dialog with one made by AppUtils.showDialog, using a
 * string resource for the text.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.util.AppUtils;

class ScoreLoadTask implements Runnable {

	final StudentScoreFragment fragment;

	final int stringResId;

	ScoreLoadTask(StudentScoreFragment fragment, int stringResId) {
		this.fragment = fragment;
		this.stringResId = stringResId;
	}

	@Override
	public void run() {
		// dismissDialog runs while loadingDialog still holds the earlier dialog, and getString
		// requires the fragment to be attached.
		this.fragment.dismissDialog();
		this.fragment.loadingDialog = AppUtils.getInstance().showDialog(
				this.fragment.getActivity(),
				this.fragment.getString(stringResId));
	}
}
