/*
 * While polling stays true, sends message 3 to the activity's handler every 2000 ms; clearing
 * polling ends the loop after the current sleep.
 */
package com.syviria.easylesson.activity;

import android.os.SystemClock;

class PollThread extends Thread {
    final CaptureActivity activity;

    PollThread(CaptureActivity activity) {
        this.activity = activity;
    }

    public void run() {
        while (this.activity.polling) {
            if (this.activity.handler != null) {
                this.activity.handler.sendEmptyMessage(3);
            }
            SystemClock.sleep(2000);
        }
    }
}
