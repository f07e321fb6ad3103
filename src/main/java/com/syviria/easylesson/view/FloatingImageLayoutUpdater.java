package com.syviria.easylesson.view;

import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * @desc Task to update view layout for floating images in the default parent.
 *
 */
class FloatingImageLayoutUpdater implements Runnable {
	final OffLineReadFragment owner;
	final ImageView view;
	final FrameLayout.LayoutParams params;

	FloatingImageLayoutUpdater(OffLineReadFragment offLineReadFragment,
			ImageView imageView, FrameLayout.LayoutParams layoutParams) {
		owner = offLineReadFragment;
		view = imageView;
		params = layoutParams;
	}

	@Override
	public void run() {
		// Applies the prepared params to an image that must be a child of defaultParent, not
		// customParent.
		owner.defaultParent.updateViewLayout(view, params);
	}

}
