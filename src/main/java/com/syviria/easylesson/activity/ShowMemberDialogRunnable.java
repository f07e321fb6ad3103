/*
 * Replaces any open dialog on TeacherClassAddedMemberManage with one built by
 * AppUtils.createDialog from the string resource messageId, and keeps it in the activity's dialog
 * field.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.AppUtils;

class ShowMemberDialogRunnable implements Runnable {

    final int messageId;
    final TeacherClassAddedMemberManage activity;

    ShowMemberDialogRunnable(TeacherClassAddedMemberManage activity, int messageId) {
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        // Dismissing first means the old dialog is closed before its reference is overwritten.
        activity.dismissDialog();
        activity.dialog = AppUtils.getInstance().createDialog(activity,
                activity.getString(messageId));
    }

}
