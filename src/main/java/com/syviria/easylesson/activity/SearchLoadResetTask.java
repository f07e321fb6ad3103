/*
 * Clears the scroll listener's loadingMore flag on the handler thread, which allows the next page
 * load.
 */
package com.syviria.easylesson.activity;

class SearchLoadResetTask implements Runnable {

	final SearchLoadMoreTask loader;
	
	SearchLoadResetTask(SearchLoadMoreTask loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.listener.loadingMore = false;
	}
	
}
