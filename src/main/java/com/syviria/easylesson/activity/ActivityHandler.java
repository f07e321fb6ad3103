/*
 * Forwards each message this handler receives to a CaptureActivity, which it reaches only through
 * a soft reference.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

class ActivityHandler extends Handler {
    private SoftReference<Activity> activityRef = null;

    public ActivityHandler(Activity activity) {
        this.activityRef = new SoftReference(activity);
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        // Once the soft reference has been cleared, the message is dropped.
        if (this.activityRef.get() != null) {
            ((CaptureActivity) this.activityRef.get()).handleMessage(message);
        }
    }
}
