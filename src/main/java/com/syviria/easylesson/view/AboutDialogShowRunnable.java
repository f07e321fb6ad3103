/*
 * Shows the about dialog's share panel and its backdrop, sliding the panel in from the bottom.
 */
package com.syviria.easylesson.view;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.syviria.easylesson.R;

class AboutDialogShowRunnable implements Runnable {

	final AboutDialog dialog;

	AboutDialogShowRunnable(AboutDialog d) {
		dialog = d;
	}

	@Override
	public void run() {
		// Skipping an already visible panel stops a repeated run from replaying the slide-in
		// animation.
		if (dialog.shareLayout.getVisibility() != View.VISIBLE) {
			dialog.shareLayout.setVisibility(View.VISIBLE);
			dialog.screenBg.setVisibility(View.VISIBLE);
			dialog.shareLayout
					.startAnimation(AnimationUtils.loadAnimation(dialog.context, R.anim.push_bottom_in));
		}
	}

}
