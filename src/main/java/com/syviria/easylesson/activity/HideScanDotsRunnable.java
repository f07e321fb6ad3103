/*
 * When run, turns off MXRARActivity's scan-dots view, so the change can be posted from other code.
 */
package com.syviria.easylesson.activity;

class HideScanDotsRunnable implements Runnable {
    HideScanDotsRunnable(MXRARActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.setScanDotsView(false);
    }

    private final MXRARActivity activity;
}
