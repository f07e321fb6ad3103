package com.syviria.easylesson.activity;

class ResetScanRunnable implements Runnable {
    ResetScanRunnable(MXRARActivity paramMXRARActivity) {
        this.activity = paramMXRARActivity;
    }

    public void run() {
        this.activity.resetState();
        this.activity.setScanDotsView(true);
    }

    private final MXRARActivity activity;
}
