/*
 * Background job that asks the service to unfollow one teacher for the current user. It reports
 * the result through the activity's handler: code 1 carries the teacher on success, and code 2
 * signals failure. FamousTeacherListHandler turns those codes into toasts.
 */
package com.syviria.easylesson.activity;

import android.os.Message;

import com.syviria.easylesson.model.TeacherDetail;
import com.syviria.easylesson.util.ServiceClient;

class CancelFollowRunnable implements Runnable {

    CancelFollowRunnable(FamousTeacherListActivity activity, TeacherDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void run() {
        String teacherId = this.detail.getmUserID();
        if (ServiceClient.getInstance().cancelFollowTeacher(teacherId, this.activity.currentUserId)) {
            this.activity.dismissLoadingDialog();
            Message cancelMsg = new Message();
            cancelMsg.what = 1;
            cancelMsg.obj = this.detail;
            this.activity.handler.sendMessage(cancelMsg);
            // Only a successful unfollow reloads the teacher list, and the reload starts after the
            // message has been queued.
            this.activity.reloadTeachers();
        } else {
            Message cancelError = new Message();
            cancelError.what = 2;
            this.activity.handler.sendMessage(cancelError);
        }
    }

    private final FamousTeacherListActivity activity;
    private final TeacherDetail detail;
}
