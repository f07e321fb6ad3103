/*
 * Asks ServiceClient for version information and posts it to SettingActivity's handler as message
 * 1 with the VersionInfo as obj, even when the result is null.
 */
package com.syviria.easylesson.activity;

import android.os.Message;

import com.syviria.easylesson.model.VersionInfo;
import com.syviria.easylesson.util.ServiceClient;

class SettingVersionLoadTask implements Runnable {
    final SettingActivity activity;

    SettingVersionLoadTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        VersionInfo v = ServiceClient.getInstance().checkVersion();
        Message msg = Message.obtain();
        msg.obj = v;
        msg.what = 1;
        activity.handler.sendMessage(msg);
    }
}
