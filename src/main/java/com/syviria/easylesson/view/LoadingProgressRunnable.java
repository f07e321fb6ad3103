/*
 * Runs one progress step on the UI thread for LoadingTimerTask: it adds 5 to the dialog's counter
 * while the counter is at most 90, and otherwise stops the timer.
 */
package com.syviria.easylesson.view;

class LoadingProgressRunnable implements Runnable {

	final LoadingTimerTask task;

	LoadingProgressRunnable(LoadingTimerTask task) {
		this.task = task;
	}

    @Override
    public void run() {
        int progress = task.dialog.getProgress();
        // From 0 the text goes 5, 10, … 95; at 95 the check fails, and that tick cancels the timer
        // instead.
        if (progress <= 90) {
            progress += 5;
            this.task.dialog.setProgressText(progress);
        } else {
            this.task.dialog.dismissTimer();
        }
    }

}
