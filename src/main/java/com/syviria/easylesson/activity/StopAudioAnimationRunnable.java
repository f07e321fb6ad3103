/*
 * When run, calls MXRARActivity's MsgStopAllAudioAnimation, so the call can be posted to the UI
 * thread.
 */
package com.syviria.easylesson.activity;

class StopAudioAnimationRunnable implements Runnable {

    StopAudioAnimationRunnable(MXRARActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.MsgStopAllAudioAnimation();
    }

    private final MXRARActivity activity;
}
