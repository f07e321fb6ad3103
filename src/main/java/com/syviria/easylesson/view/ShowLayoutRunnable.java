/*
 * Brings back the fragment's footer. If the footer exists, it gets the bottom margin computed by
 * the fragment and is made visible; a null footer does nothing.
 */
package com.syviria.easylesson.view;

import android.view.View;
import android.widget.FrameLayout;

/**
 * @desc Task for showing footer layout.
 */
class ShowLayoutRunnable implements Runnable {
	final OffLineReadFragment owner;

	ShowLayoutRunnable(OffLineReadFragment offLineReadFragment) {
		owner = offLineReadFragment;
	}

	@Override
	public void run() {
		if (owner.footerParent != null) {
			// The cast to FrameLayout.LayoutParams holds only while the footer's parent is a
			// FrameLayout.
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) owner.footerParent
					.getLayoutParams();
			params.bottomMargin = owner.getBottomMargin();
			// The params are set back so the changed margin triggers a new layout pass.
			owner.footerParent.setLayoutParams(params);
			owner.footerParent.setVisibility(View.VISIBLE);
		}
	}

}
