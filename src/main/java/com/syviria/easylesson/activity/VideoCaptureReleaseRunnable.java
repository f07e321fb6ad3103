/*
 * Deletes the file at VideoCaptureActivity's outputPath through FileUtils. The path is read when
 * the task runs, not when it is created.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.FileUtils;

class VideoCaptureReleaseRunnable implements Runnable {
    final VideoCaptureActivity activity;

    VideoCaptureReleaseRunnable(VideoCaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FileUtils.deleteFile(activity.outputPath);
    }

}
