/*
 * Triggers one camera autofocus for the task's activity; CameraFocusTask posts it to the UI
 * thread.
 */
package com.syviria.easylesson.activity;

import com.syviria.mcl.mclCamera;

class AutoFocusRunnable implements Runnable {
    final CameraFocusTask task;

    AutoFocusRunnable(CameraFocusTask task) {
        super();
        this.task = task;
    }

    public void run() {
        mclCamera.getInstance(task.activity).autoFocus();
    }
}
