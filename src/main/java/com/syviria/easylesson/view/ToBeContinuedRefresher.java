/*
 * Starts a new thread running ToBeContinuedRefreshTask on every callback.
 */
package com.syviria.easylesson.view;

class ToBeContinuedRefresher implements SimpleCallback
{
	final ToBeContinuedFragment fragment;

	ToBeContinuedRefresher(ToBeContinuedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onCallback() {
		Thread thread = new Thread(new ToBeContinuedRefreshTask(this));
		thread.start();
	}
}
