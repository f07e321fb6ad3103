/*
 * TimerTask scheduled by LoadingProgressDialog; each tick posts a LoadingProgressRunnable to the
 * UI thread because it runs on the Timer's own thread.
 */
package com.syviria.easylesson.view;

import android.app.Activity;

import java.util.TimerTask;

class LoadingTimerTask extends TimerTask {

	final LoadingProgressDialog dialog;

	LoadingTimerTask(LoadingProgressDialog dialog) {
		this.dialog = dialog;
	}

    @Override
    public void run() {
        // A null context skips the tick; a non-null context must be an Activity or the cast
        // throws.
        if (null != dialog.context) {
            ((Activity) dialog.context).runOnUiThread(new LoadingProgressRunnable(
                    this));
        }
    }
}
