/*
 * Background job that asks the service to follow one teacher for the current user. It posts code 3
 * on success and code 4 on failure, both carrying the teacher, to the list handler, which shows
 * the matching toast.
 */
package com.syviria.easylesson.activity;

import android.os.Message;

import com.syviria.easylesson.model.TeacherDetail;
import com.syviria.easylesson.util.ServiceClient;

class FollowTeacherRunnable implements Runnable {

    FollowTeacherRunnable(FamousTeacherListActivity activity, TeacherDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    public void run() {
        String teacherId = this.detail.getmUserID();
        if (ServiceClient.getInstance().followTeacher(teacherId, this.activity.currentUserId)) {
            Message successMsg = new Message();
            successMsg.what = 3;
            successMsg.obj = this.detail;
            this.activity.handler.sendMessage(successMsg);
            // Only a successful follow reloads the list, so the list shows the new follow state.
            this.activity.reloadTeachers();
        } else {
            Message errorMsg = new Message();
            errorMsg.what = 4;
            errorMsg.obj = this.detail;
            this.activity.handler.sendMessage(errorMsg);
        }
    }

    private final FamousTeacherListActivity activity;
    private final TeacherDetail detail;
}
