package com.syviria.easylesson.activity;

import java.util.TimerTask;

/**
 * Timer task for updating the progress in the seek bar.
 *
 */
class ReadThroughProgressTask extends TimerTask {

	final ReadThroughActivity activity;
	
	ReadThroughProgressTask(ReadThroughActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Runs on the timer thread; the handler moves the seek bar update off it.
		if (activity.isPlaying) {
			activity.handler.sendEmptyMessage(1);
		}
	}
}
