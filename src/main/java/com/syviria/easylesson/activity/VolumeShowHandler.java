package com.syviria.easylesson.activity;

import android.os.Handler;
import android.os.Message;

class VolumeShowHandler extends Handler {

	final VolumeShowActivity activity;

	VolumeShowHandler(VolumeShowActivity activity) {
		this.activity = activity;
	}

	/**
	 * Message 1 (sent by VolumeMessageRunnable) plays the hide animation on the scroll image.
	 * VolumeHideAnimationListener finishes the activity once it ends.
	 */
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1) {
			this.activity.scrollImage.startAnimation(this.activity.scrollAnimation);
		}
	}
}
