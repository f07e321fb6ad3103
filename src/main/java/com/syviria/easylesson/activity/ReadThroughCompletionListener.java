/*
 * When playback finishes, it calls ReadThroughActivity.releasePlayer so the player is released at
 * the end of the track.
 */
package com.syviria.easylesson.activity;

import android.media.MediaPlayer;

class ReadThroughCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final ReadThroughActivity activity;
	
	ReadThroughCompletionListener(ReadThroughActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.releasePlayer();
	}

}
