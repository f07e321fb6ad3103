/*
 * Runs on the handler's thread and turns message 1, sent by the progress timer task while playing,
 * into a seek bar position scaled from the player's current time.
 */
package com.syviria.easylesson.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Handler for updating the progress in the seek bar.
 *
 */
class ReadThroughProgressHandler extends Handler {

	final ReadThroughActivity activity;
	
	ReadThroughProgressHandler(ReadThroughActivity activity) {
		this.activity = activity;
	}

	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
                if (activity.mediaPlayer != null) {
                    int position = activity.mediaPlayer.getCurrentPosition();
                    int duration = activity.mediaPlayer.getDuration();
 
                    int max = activity.seekBar.getMax();
                    if (activity.mediaPlayer != null){
                        // Scales milliseconds to the bar's range by multiplying before dividing to
                        // keep integer precision; for example, position 30000 of duration 120000
                        // with max 100 gives 3000000 / 120000 = 25.
                        activity.seekBar.setProgress(position * max / duration);
                    }
                }
                break;
        }
    }
}
