/*
 * Holds the animation state for a CircleProgress. A Timer-run ProgressTimerTask posts step
 * messages to CircleProgressHandler, which advances currentProgress, and stop resets the view.
 */
package com.syviria.easylesson.view;

import android.os.Handler;

import java.util.Timer;

/******************************** CircleProgress's animation controller *********************************/
class CircleProgressController {

	final CircleProgress progress;
	public Handler handler;
	public boolean running;
	public Timer timer;
	public ProgressTimerTask animTask;
	public int lastProgress;
	public int stepDelay;

	public float currentProgress;
	long lastUpdateTime;

	public CircleProgressController(CircleProgress p) {
		progress = p;
		handler = new CircleProgressHandler(this, p);

		running = false;
		timer = new Timer();

		lastProgress = 0;
		stepDelay = 50;
		currentProgress = 0;
	}

	/**
	 * Synchronized and guarded by running, so a second call does nothing. It restores max from
	 * lastProgress, zeroes both progress values and cancels the scheduled task.
	 */
	public synchronized void stop() {
		if (running) {
			running = false;
			// turning back to normal state
			progress.max = lastProgress;
			progress.setMainProgress(0);
			progress.setSubProgress(0);

			if (null != animTask) {
				animTask.cancel();
				animTask = null;
			}
		}
	}
}
