/*
 * Replaces StudentScoreFragment's loading dialog with one made by AppUtils.createDialog, using a
 * string resource for the text.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.util.AppUtils;

class ScoreReloadTask implements Runnable {

	final StudentScoreFragment fragment;

	final int stringResId;

	ScoreReloadTask(StudentScoreFragment fragment, int stringResId) {
		this.fragment= fragment;
		this.stringResId = stringResId;
	}

	@Override
	public void run() {
		// dismissDialog runs while loadingDialog still holds the earlier dialog, and getString
		// requires the fragment to be attached.
		this.fragment.dismissDialog();
		this.fragment.loadingDialog = AppUtils.getInstance()
				.createDialog(this.fragment.getActivity(),
						this.fragment.getString(stringResId));
	}
}
