/*
 * After the hide animation ends, hides scrollImage and makes scrollLayout visible if it was
 * invisible. It then schedules the activity to finish one second later through
 * VolumeFinishRunnable. Start and repeat events are ignored.
 */
package com.syviria.easylesson.activity;

import android.view.View;
import android.view.animation.Animation;

class VolumeHideAnimationListener implements Animation.AnimationListener {

	final VolumeShowActivity activity;

	VolumeHideAnimationListener(VolumeShowActivity activity) {
		this.activity = activity;
	}

	public void onAnimationEnd(Animation animation) {
		this.activity.scrollImage.setVisibility(View.GONE);
		if (this.activity.scrollLayout.getVisibility() == View.INVISIBLE) {
			this.activity.scrollLayout.setVisibility(View.VISIBLE);
		}
		this.activity.scrollImage.postDelayed(new VolumeFinishRunnable(this),
				1000l);
	}

	public void onAnimationRepeat(Animation animation) {
	}

	public void onAnimationStart(Animation animation) {
	}

}
