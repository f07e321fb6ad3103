/*
 * When run, deletes the file at the capture activity's imagePath, reading the path at run time.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.FileUtils;

class ClearCaptureCacheRunnable implements Runnable {

    ClearCaptureCacheRunnable(ImageCaptureActivity activity) {
        this.activity = activity;
    }

    public void run() {
        FileUtils.deleteFile(this.activity.imagePath);
    }

    private final ImageCaptureActivity activity;
}
