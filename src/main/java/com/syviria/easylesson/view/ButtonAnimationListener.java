/*
 * Resets the fragment's tooltip area when an animation ends. The tooltip container is hidden and
 * the toggle view gets its open-state background. Start and repeat events do nothing.
 */
package com.syviria.easylesson.view;

import android.view.View;
import android.view.animation.Animation;

import com.syviria.easylesson.R;

/**
 * @desc Animation listener that hides the tooltip layout when the animation ends.
 */
class ButtonAnimationListener implements Animation.AnimationListener {
	final OffLineReadFragment owner;

	ButtonAnimationListener(OffLineReadFragment offLineReadFragment) {
		owner = offLineReadFragment;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// INVISIBLE keeps the container's space in the layout, unlike GONE, so neighbouring views
		// do not move when it hides.
		owner.tooltipParent.setVisibility(View.INVISIBLE);
		owner.addOpenCloseView
				.setBackgroundResource(R.drawable.btn_ugc_open);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}
}
