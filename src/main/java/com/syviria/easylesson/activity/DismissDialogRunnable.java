package com.syviria.easylesson.activity;

class DismissDialogRunnable implements Runnable {

    DismissDialogRunnable(MXRARActivity paramMXRARActivity) {
        this.activity = paramMXRARActivity;
    }

    public void run() {
        this.activity.dismissCurrentDialog();
    }

    private final MXRARActivity activity;
}
