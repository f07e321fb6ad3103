package com.syviria.easylesson.view;

import android.view.View;

/**
 * @desc Task posted after layout to place the rubbish bin beside the page.
 *
 */
class RubbishMarginUpdater implements Runnable {
	final OffLineReadFragment owner;

	RubbishMarginUpdater(OffLineReadFragment offLineReadFragment) {
		owner = offLineReadFragment;
	}

	@Override
	public void run() {
		// The page container is centred in its parent, so the margin is half the width left over
		// beside it once both have been laid out.
		View parent = (View) owner.defaultParent.getParent();
		owner.updateRubbishMargin(Math.max(0, (parent.getWidth() - owner.defaultParent.getWidth()) / 2));
	}

}
