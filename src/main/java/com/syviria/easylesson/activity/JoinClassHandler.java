/*
 * Handles class-list load results on the handler's thread, and every message closes the wait
 * dialog. Code 0 also closes the loading dialog and shows classInfoList through a new
 * ClassListAdapter. Code 30, sent when no classes came back, only closes the loading dialog.
 */
package com.syviria.easylesson.activity;

import android.os.Handler;
import android.os.Message;

import com.syviria.easylesson.adapter.ClassListAdapter;

class JoinClassHandler extends Handler {

    JoinClassHandler(JoinClassActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message message) {
        activity.dismissWaitDialog();
        switch (message.what) {
            case 0:
                activity.dismissLoadingDialog();
                activity.classAdapter = new ClassListAdapter(activity, this.activity.classInfoList);
                activity.classListView.setAdapter(activity.classAdapter);
                break;
            case 30:
                activity.dismissLoadingDialog();
                break;
            default:

        }

    }

    private final JoinClassActivity activity;
}
