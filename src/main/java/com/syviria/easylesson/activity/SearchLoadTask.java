/*
 * Replaces SearchActivity's tip dialog with a new one built from the keyword, closing any existing
 * dialog first.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.AppUtils;

class SearchLoadTask implements Runnable {

	final SearchActivity activity;
	final String keyword;
	
	SearchLoadTask(SearchActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		activity.closeTipDialog();
		activity.tipDialog = AppUtils.getInstance().createDialog(activity, keyword);
	}
	
}
