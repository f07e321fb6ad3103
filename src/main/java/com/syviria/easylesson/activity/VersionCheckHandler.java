/*
 * Receives the result of FetchVersionRunnable as message 1. It shows the update dialog only when a
 * VersionInfo arrived, its app URL is non-empty and no update is already in progress. Messages are
 * ignored once the activity has stopped.
 */
package com.syviria.easylesson.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syviria.easylesson.model.VersionInfo;
import com.syviria.easylesson.util.AppHelper;

class VersionCheckHandler extends Handler {
    final MainManageActivity activity;

    VersionCheckHandler(MainManageActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if(!activity.stopped && msg != null) {
            switch(msg.what) {
                case 1:
                    if(msg.obj != null) {
                        VersionInfo versionObj = (VersionInfo)msg.obj;
                        if(!TextUtils.isEmpty(versionObj.getAppUrl()) && !AppHelper.getInstance().isUpdating(activity)) {
                            activity.showVersionDialog(versionObj);
                        }
                    }
            }

        }
    }
}
