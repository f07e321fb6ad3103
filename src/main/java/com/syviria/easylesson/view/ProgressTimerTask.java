/*
 * Timer callback that posts one what-16 step message to the owner controller's handler on each
 * run.
 */
package com.syviria.easylesson.view;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {

	CircleProgressController owner;

	@Override
	public void run() {
		owner.handler.obtainMessage(16).sendToTarget();
	}
}
