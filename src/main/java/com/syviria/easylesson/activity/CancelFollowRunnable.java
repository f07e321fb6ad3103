package com.syviria.easylesson.activity;

import android.os.Message;

import com.syviria.easylesson.model.TeacherDetail;
import com.syviria.easylesson.util.ServiceClient;

class CancelFollowRunnable implements Runnable {

    CancelFollowRunnable(FamousTeacherListActivity paramFamousTeacherListActivity, TeacherDetail paramTeacherDetail) {
        this.activity = paramFamousTeacherListActivity;
        this.detail = paramTeacherDetail;
    }

    @Override
    public void run() {
        String str = this.detail.getmUserID();
        if (ServiceClient.getInstance().cancelFollowTeacher(str, this.activity.currentUserId)) {
            this.activity.dismissLoadingDialog();
            Message cancelMsg = new Message();
            cancelMsg.what = 1;
            cancelMsg.obj = this.detail;
            this.activity.handler.sendMessage(cancelMsg);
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
