/*
 * When media playback completes, tells VolumeShowActivity to release its player, so the player is
 * freed as soon as playback ends.
 */
package com.syviria.easylesson.activity;

import android.media.MediaPlayer;

class VolumeCompletionListener implements MediaPlayer.OnCompletionListener {

	/**
	 * Activity对象
	 */
	final VolumeShowActivity activity;

	VolumeCompletionListener(VolumeShowActivity activity) {
		this.activity = activity;
	}

	public void onCompletion(MediaPlayer mp) {
		this.activity.releasePlayer();
	}
}
