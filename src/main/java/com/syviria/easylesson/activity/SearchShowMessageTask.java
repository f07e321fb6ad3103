/*
 * Shows a message in the no-result view from a string resource id, hiding the result list and the
 * keywords.
 */
package com.syviria.easylesson.activity;

import android.view.View;

class SearchShowMessageTask implements Runnable {
	
	final SearchActivity activity;
	final int messageResId;
	
	SearchShowMessageTask(SearchActivity activity, int messageResId) {
		this.activity = activity;
		this.messageResId = messageResId;
	}

	@Override
	public void run() {
		activity.noResultText.setText(messageResId);
		activity.noResultView.setVisibility(View.VISIBLE);
		activity.resultView.setVisibility(View.GONE);
		activity.hideKeywords();
	}

}
