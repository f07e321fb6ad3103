/*
 * Lets the user scrub ReadThroughActivity's audio: dragging pauses playback and seeks the player,
 * and releasing the thumb resumes playback if the activity still marks itself as playing.
 */
package com.syviria.easylesson.activity;

import android.widget.SeekBar;

class ReadThroughSeekBarListener implements SeekBar.OnSeekBarChangeListener {
	
	final ReadThroughActivity activity;
	
	ReadThroughSeekBarListener(ReadThroughActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Programmatic updates from the progress handler are ignored, so they never feed back into
		// seeks.
		if (fromUser == true) {
			if (activity.mediaPlayer != null) {
				if (activity.isPlaying) {
					// The timer stops and the player pauses, but isPlaying stays true;
					// onStopTrackingTouch relies on that flag to resume.
					activity.stopProgressTimer();
					activity.mediaPlayer.pause();
				}
				
				int seekBarProgress = seekBar.getProgress();
				int duration = activity.mediaPlayer.getDuration();
				int max = activity.seekBar.getMax();
			    // This is the inverse of the handler's scaling: progress 25 of max 100 over 120000
			    // ms seeks to 30000 ms.
			    activity.mediaPlayer.seekTo(seekBarProgress * duration / max);
			} else {
				// With no player, the bar snaps back to 0.
				seekBar.setProgress(0);
			}
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if (activity.isPlaying) {
			// Resuming is skipped when the thumb is left at the very end of the bar.
			if (!activity.mediaPlayer.isPlaying() && seekBar.getProgress() < seekBar.getMax()) {
				activity.mediaPlayer.start();
				activity.startProgressTimer();
			}
		}
	}

}
