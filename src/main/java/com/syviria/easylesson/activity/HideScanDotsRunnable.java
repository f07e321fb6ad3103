package com.syviria.easylesson.activity;

class HideScanDotsRunnable implements Runnable {
    HideScanDotsRunnable(MXRARActivity paramMXRARActivity) {
        activity = paramMXRARActivity;
    }

    public void run() {
        this.activity.setScanDotsView(false);
    }

    private final MXRARActivity activity;
}
