/*
 * Background task that fetches class members into the activity's contentList when a network is
 * active, then posts the outcome to the handler. With no network, it shows an error on the UI
 * thread.
 */
package com.syviria.easylesson.activity;

import android.net.NetworkInfo;

import com.syviria.easylesson.util.ServiceClient;

/**
 * Loads class content in background.
 *
 */
class LoadClassTask implements Runnable {

    LoadClassTask(MyClassContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NetworkInfo info = ServiceClient.getInstance().getActiveNetwork(activity);
        if (info != null) {
            activity.contentList = ServiceClient.getInstance().getClassMembers(activity.classId);
            // When the activity is not visible, nothing is posted, but contentList is still
            // replaced.
            if (activity.visible) {
                if (activity.contentList != null) {
                    // what 0 makes MyClassContentHandler fill the student list from contentList;
                    // what 1 only closes dialogs.
                    activity.handler.sendEmptyMessage(0);
                } else {
                    activity.handler.sendEmptyMessage(1);
                }
            }
        } else {
            // Views can only be touched on the main thread, so the error goes through
            // runOnUiThread.
            activity.runOnUiThread(new ShowNetworkErrorTask(this));
        }
    }

    final MyClassContentActivity activity;
}
