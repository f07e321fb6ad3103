/*
 * Tells the activity's online read fragment that Unity initialized, and does nothing when there is
 * no fragment.
 */
package com.syviria.easylesson.activity;

class UnityInitRunnable implements Runnable {

    UnityInitRunnable(MXRARActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (this.activity.mOnLineReadFragment != null)
            this.activity.mOnLineReadFragment.initUnitySucceed();
    }

    private final MXRARActivity activity;
}
