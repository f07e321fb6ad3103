/*
 * Applies new layout params to one floating image inside the fragment's custom parent. As a
 * Runnable it can be posted so that the update runs later on the UI thread.
 */
package com.syviria.easylesson.view;

import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * @desc Task to update view layout for custom floating images.
 */
class FloatingImageLayoutTask implements Runnable {
	final OffLineReadFragment owner;
	final FrameLayout.LayoutParams params;
	final ImageView view;

	FloatingImageLayoutTask(OffLineReadFragment offLineReadFragment,
			ImageView imageView, FrameLayout.LayoutParams layoutParams) {
		owner = offLineReadFragment;
		view = imageView;
		params = layoutParams;
	}

	@Override
	public void run() {
		// ViewGroup.updateViewLayout throws if the image is not already a child of customParent or
		// if the params do not suit that parent.
		owner.customParent.updateViewLayout(view, params);
	}

}
