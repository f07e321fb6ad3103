/*
 * Sleeps 3000 ms on the thread that runs it, then posts DelayedCallRunnable to the activity's UI
 * thread.
 */
package com.syviria.easylesson.activity;

import android.os.SystemClock;

class DelayedRunnable implements Runnable {
    final CaptureActivity activity;

    DelayedRunnable(CaptureActivity activity) {
        this.activity = activity;
    }

    public void run() {
        SystemClock.sleep(3000);
        this.activity.runOnUiThread(new DelayedCallRunnable(this));
    }
}
