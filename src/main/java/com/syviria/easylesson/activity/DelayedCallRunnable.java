/*
 * UI-thread half of DelayedRunnable: once its 3000 ms wait is over, it calls the activity's
 * onDelayFinished.
 */
package com.syviria.easylesson.activity;

class DelayedCallRunnable implements Runnable {
    final DelayedRunnable task;

    DelayedCallRunnable(DelayedRunnable task) {
        this.task = task;
    }

    public void run() {
        this.task.activity.onDelayFinished();
    }
}
