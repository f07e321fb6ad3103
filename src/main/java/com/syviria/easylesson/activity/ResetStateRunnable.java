/*
 * Defers a call to the activity's resetState until the runnable is executed.
 */
package com.syviria.easylesson.activity;

class ResetStateRunnable implements Runnable {
    final MXRARActivity activity;

    ResetStateRunnable(MXRARActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        activity.resetState();
    }
}
