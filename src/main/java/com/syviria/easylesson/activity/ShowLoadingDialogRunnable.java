/*
 * Closes the join screen's loading dialog, then creates a dialog labeled with the given string
 * resource. The new dialog is kept in requestDialog so the handler can close it later.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.AppUtils;

class ShowLoadingDialogRunnable implements Runnable {
    ShowLoadingDialogRunnable(JudgePwdActivity activity, int stringId) {
        this.activity = activity;
        this.stringId = stringId;
    }

    public void run() {
        activity.dismissLoadingDialog();
        activity.requestDialog = AppUtils.getInstance().createDialog(
                activity, activity.getString(stringId));
    }

    private final JudgePwdActivity activity;
    private final int stringId;
}
