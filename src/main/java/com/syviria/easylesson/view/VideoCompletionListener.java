/*
 * At the end of playback, marks the dialog completed and then tears it down; setting the flag
 * first makes onWindowFocusChanged ignore the focus changes that follow.
 */
package com.syviria.easylesson.view;

import android.media.MediaPlayer;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	final VideoPlayerDialog dialog;
	
	VideoCompletionListener(VideoPlayerDialog dialog){
		this.dialog = dialog;
	}
	
    @Override
    public void onCompletion(MediaPlayer mp) {
        dialog.completed = true;
        dialog.releasePlayer();
    }
}
