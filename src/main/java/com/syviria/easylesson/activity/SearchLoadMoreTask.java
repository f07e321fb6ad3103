/*
 * Background runnable that fetches the next page of search results for SearchScrollListener and
 * then signals the UI.
 */
package com.syviria.easylesson.activity;

import android.os.Message;

class SearchLoadMoreTask implements Runnable {
	
	final SearchScrollListener listener;
	
	SearchLoadMoreTask(SearchScrollListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		// Type 2 marks a load-more request. Registering its id as true in requestMap lets
		// SearchRequestTask deliver its result.
		SearchRequestTask requestTask = new SearchRequestTask(listener.activity, 2, listener.activity.searchState);
		listener.activity.requestMap.put(requestTask.getRequestId(), true);
		Thread thread = new Thread(requestTask);
		thread.start();
		try {
			// Joining means message 2 and the reset are posted only after the request has
			// finished.
			thread.join();//block until requestTask complete
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (listener.activity.handler != null) {
			Message msg = listener.activity.handler.obtainMessage();
			msg.what = 2;
			listener.activity.handler.sendMessage(msg);
			// Posted after message 2 on the same handler, so loadingMore clears only after that
			// message is handled.
			listener.activity.handler.post(new SearchLoadResetTask(this));
		}

	}
	
}
