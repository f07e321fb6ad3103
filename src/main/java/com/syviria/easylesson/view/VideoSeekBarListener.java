/*
 * Links user drags on the seek bar to the player: dragging pauses playback and seeks, and letting
 * go resumes playback if the user had not paused it.
 */
package com.syviria.easylesson.view;

import android.widget.SeekBar;

class VideoSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	final VideoPlayerDialog dialog;
	
	VideoSeekBarListener(VideoPlayerDialog dialog){
		this.dialog = dialog;
	}
	
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Programmatic updates from VideoProgressHandler arrive with fromUser false and are
        // ignored, so they never trigger a seek.
        if (fromUser) {
            if (dialog.textureView != null && dialog.mediaPlayer != null) {

                if (dialog.playing) {
                    dialog.stopProgressTimer();
                    dialog.mediaPlayer.pause();
                }
                dialog.seekToProgress();
            } else {
                // With no player yet, the bar snaps back to 0; that call does not come from the
                // user, so it does not lead to another seek.
                seekBar.setProgress(0);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        if (dialog.playing && dialog.mediaPlayer != null && !dialog.mediaPlayer.isPlaying() && seekBar.getProgress() <= seekBar.getMax()) {
            dialog.mediaPlayer.start();
            dialog.startProgressTimer();
        }
    }
}
