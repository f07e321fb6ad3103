/*
 * Replaces the member screen's dialog with one from AppUtils.createDialog that shows the given
 * string resource.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.AppUtils;

/**
 * Shows loading dialog
 *
 */
class ShowLoadingDialogTask implements Runnable {

    ShowLoadingDialogTask(MemberManageActivity activity, int messageRes) {
        this.activity = activity;
        this.messageRes = messageRes;
    }

    @Override
    public void run() {
        // The earlier dialog is closed first, because the field is overwritten next.
        activity.dismissDialog();
        activity.dialog =
                AppUtils.getInstance().createDialog(activity, activity.getString(messageRes));
    }

    final int messageRes;
    final MemberManageActivity activity;
}
