/*
 * Runs on the thread that built the dialog and turns each progressMessage into a seek bar
 * position, computed as position × max / duration: 15000 ms of a 60000 ms video with max 100 gives
 * 25.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;

class VideoProgressHandler extends Handler {

	final VideoPlayerDialog dialog;
	
	VideoProgressHandler(VideoPlayerDialog dialog){
		this.dialog = dialog;
	}
	
    public void handleMessage(Message msg) {

        if (msg != null) {
            switch (msg.what) {
            case VideoPlayerDialog.progressMessage:
                // A message still queued after the player is released finds null and is ignored.
                if (dialog.mediaPlayer != null) {
                    int currentPosition = dialog.mediaPlayer.getCurrentPosition();
                    int videoDuration = dialog.mediaPlayer.getDuration();
                    int seekBarMax = dialog.seekBar.getMax();

                    dialog.seekBar.setProgress(currentPosition * seekBarMax / videoDuration);
                }
                break;
            default:
                break;
            }
        }
    }
}
