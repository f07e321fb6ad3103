/*
 * When run, resets MXRARActivity's state first and then shows the scan-dots view.
 */
package com.syviria.easylesson.activity;

class ResetScanRunnable implements Runnable {
    ResetScanRunnable(MXRARActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.resetState();
        this.activity.setScanDotsView(true);
    }

    private final MXRARActivity activity;
}
