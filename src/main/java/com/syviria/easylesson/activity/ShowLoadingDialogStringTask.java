/*
 * Replaces the member screen's dialog with one from AppUtils.showDialog that shows the given
 * string resource.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.AppUtils;

/**
 * Shows loading dialog
 *
 */
class ShowLoadingDialogStringTask implements Runnable {

    ShowLoadingDialogStringTask(MemberManageActivity activity, int messageRes) {
        this.activity = activity;
        this.messageRes = messageRes;
    }

    @Override
    public void run() {
        // The earlier dialog is closed first, because the field is overwritten next.
        activity.dismissDialog();
        activity.dialog =
                AppUtils.getInstance().showDialog(activity, activity.getString(messageRes));
    }

    final int messageRes;
    final MemberManageActivity activity;
}
