package com.syviria.easylesson.activity;

class ShowModelLoadingRunnable implements Runnable {

    ShowModelLoadingRunnable(MXRARActivity paramMXRARActivity) {
        this.activity = paramMXRARActivity;
    }

    public void run() {
        this.activity.showModelLoadingDialog();
    }

    private final MXRARActivity activity;
}
