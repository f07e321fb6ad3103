/*
 * Calls refreshMessages, waits two seconds, then sends message 107 to end the refresh.
 */
package com.syviria.easylesson.view;

class ToBeContinuedRefreshTask implements Runnable {

	final ToBeContinuedRefresher owner;

	ToBeContinuedRefreshTask(ToBeContinuedRefresher owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			owner.fragment.refreshMessages();

			Thread.sleep(2000L);

			owner.fragment.handler.sendEmptyMessage(107);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
