/*
 * When run, shows MXRARActivity's model loading dialog, so the call can be posted to the UI
 * thread.
 */
package com.syviria.easylesson.activity;

class ShowModelLoadingRunnable implements Runnable {

    ShowModelLoadingRunnable(MXRARActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.showModelLoadingDialog();
    }

    private final MXRARActivity activity;
}
