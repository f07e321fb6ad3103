/*
 * Fetches the logged-in user's share record, stores it in the fragment's shareState, then posts
 * empty message 0 to the fragment's handler.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

class LoadBooksRunnable implements Runnable {
	final BookShareFragment fragment;

	LoadBooksRunnable(BookShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		String[] loginUserId = new String[] { DatabaseHelper.getInstance(
				fragment.activity).getLoginUserId() };
		fragment.shareState = ServiceClient.getInstance()
				.shareRecord(loginUserId);
		// The handler is signalled only after shareState is assigned, so whatever handles message
		// 0 can read the new result.
		fragment.handler.sendEmptyMessage(0);
	}
}
