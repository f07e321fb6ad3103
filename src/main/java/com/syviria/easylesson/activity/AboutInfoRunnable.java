/*
 * Sends the activity's feedback text with the device model, "3.0" and the logged-in user id,
 * stores the result in dirty, then signals the activity's handler with what 1.
 */
package com.syviria.easylesson.activity;

import android.os.Build;

import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

class AboutInfoRunnable implements Runnable {
    final AboutActivity activity;

    AboutInfoRunnable(AboutActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        // Line breaks become "#n" before sending, so "a\nb" goes out as "a#nb".
        this.activity.content = this.activity.content.replace("\n", "#n");
        this.activity.dirty = ServiceClient.getInstance().sendMessageFeedback(new String[]{this.activity.content, "Brand:" + Build.MODEL, "3.0", DatabaseHelper.getInstance(this.activity).getLoginUserId()});
        this.activity.handler.sendEmptyMessage(1);
    }
}
