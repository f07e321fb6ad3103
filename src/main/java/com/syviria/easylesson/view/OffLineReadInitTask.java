/*
 * Fits the fragment's page to its view, then shows the page at the fragment's current index.
 */
package com.syviria.easylesson.view;

class OffLineReadInitTask implements Runnable {
	final OffLineReadFragment owner;

	OffLineReadInitTask(OffLineReadFragment offLineReadFragment) {
		owner = offLineReadFragment;
	}

	@Override
	public void run() {
		owner.fitPageToView();
		owner.setCurrentPage(owner.currentIndex);
	}

}
