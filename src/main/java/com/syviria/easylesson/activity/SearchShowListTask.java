/*
 * Shows the result list on the UI thread and hides both the no-result view and the keywords.
 */
package com.syviria.easylesson.activity;

import android.view.View;

class SearchShowListTask implements Runnable {
	
	final SearchActivity activity;
	
	SearchShowListTask(SearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.resultView.setVisibility(View.VISIBLE);
		activity.noResultView.setVisibility(View.GONE);
		activity.hideKeywords();

	}
}
