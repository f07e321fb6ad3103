/*
 * Applies animation steps on the handler's thread. Each message with what 16, as sent by
 * ProgressTimerTask, adds one to the controller's progress, and the animation stops at the view's
 * max.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;

class CircleProgressHandler extends Handler {

	final CircleProgressController controller;
	final CircleProgress progress;

	CircleProgressHandler(CircleProgressController controller, CircleProgress progress) {
		super();
		this.controller = controller;
		this.progress = progress;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			// step message sent by ProgressTimerTask
			case 16:
				if (controller.running) {
					controller.currentProgress = controller.currentProgress + 1;
					controller.progress.setMainProgress((int) controller.currentProgress);
					controller.lastUpdateTime = System.currentTimeMillis();
					// Example: with max 100, the hundredth step sets progress 100 and calls stop,
					// which cancels the task.
					if (controller.currentProgress >= controller.progress.max) {
						controller.stop();
					}
				}
				break;
			default:
				break;
		}
	}

}
