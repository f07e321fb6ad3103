/*
 * Defers the activity's setViewInUnTracked call so that it can be posted to a thread or handler.
 */
package com.syviria.easylesson.activity;

class SetViewUnTrackedRunnable implements Runnable {
    final MXRARActivity activity;

    SetViewUnTrackedRunnable(MXRARActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        activity.setViewInUnTracked();
    }
}
