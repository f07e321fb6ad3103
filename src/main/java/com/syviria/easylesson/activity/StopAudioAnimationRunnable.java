package com.syviria.easylesson.activity;

class StopAudioAnimationRunnable implements Runnable {

    StopAudioAnimationRunnable(MXRARActivity paramMXRARActivity) {
        this.activity = paramMXRARActivity;
    }

    public void run() {
        this.activity.MsgStopAllAudioAnimation();
    }

    private final MXRARActivity activity;
}
