/*
 * Closes the class content screen's waiting dialog and stores a new loading dialog from
 * AppUtils.createDialog.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.AppUtils;

/**
 * Shows loading dialog
 *
 */
class ShowLoadingTask implements Runnable {

    ShowLoadingTask(MyClassContentActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public void run() {
        // The waiting dialog is a separate field from loadingDialog; only the waiting one is
        // closed here.
        activity.dismissWaitingDialog();
        activity.loadingDialog = AppUtils.getInstance().createDialog(activity, activity.getString(resId));
    }

    final int resId;
    final MyClassContentActivity activity;
}
