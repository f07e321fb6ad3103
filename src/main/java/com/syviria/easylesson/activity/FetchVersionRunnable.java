/*
 * Asks the service for version information and, unless the activity has stopped, passes the result
 * to the activity's handler as message 1 for VersionCheckHandler. The result may be null.
 */
package com.syviria.easylesson.activity;

import android.os.Message;

import com.syviria.easylesson.model.VersionInfo;
import com.syviria.easylesson.util.ServiceClient;

class FetchVersionRunnable implements Runnable {
    final MainManageActivity activity;

    FetchVersionRunnable(MainManageActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        VersionInfo versionInfo = ServiceClient.getInstance().checkVersion();
        if(!activity.stopped) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = versionInfo;
            activity.handler.sendMessage(msg);
        }
    }
}
