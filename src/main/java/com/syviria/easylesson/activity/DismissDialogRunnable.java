/*
 * When run, closes MXRARActivity's current dialog, so the call can be posted or delayed.
 */
package com.syviria.easylesson.activity;

class DismissDialogRunnable implements Runnable {

    DismissDialogRunnable(MXRARActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.dismissCurrentDialog();
    }

    private final MXRARActivity activity;
}
