/*
 * Finishes the invite-password join on the handler's thread. Every message first closes the
 * request dialog. Code 10 follows a successful password check: it shows a success toast, records
 * the class id as the login department id, then leaves the screen. Code 20 closes the loading
 * dialog and shows a failure toast.
 */
package com.syviria.easylesson.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.syviria.easylesson.util.DatabaseHelper;

class JudgePwdHandler extends Handler {
    JudgePwdHandler(JudgePwdActivity activity) {
        this.activity = activity;
    }

    /**
     * An empty joinFlag opens the class content screen with the class id, name and teacher id.
     * Otherwise the member management screen opens with the class id and name only. Both paths set
     * RESULT_OK for the caller before finishing.
     */
    private void navigateAfterJoin() {
        if (TextUtils.isEmpty(activity.joinFlag)) {
            Intent intent = new Intent(activity,
                    MyClassContentActivity.class);
            intent.putExtra("classID",
                    activity.classId);
            intent.putExtra("className", activity.className);
            intent.putExtra("teacherID", activity.teacherId);
            activity.setResult(Activity.RESULT_OK);
            activity.startActivityForResult(intent, 0);
            activity.finish();
        } else {
            Intent intent = new Intent(activity,
                    TeacherClassAddedMemberManage.class);
            intent.putExtra("classID",
                    activity.classId);
            intent.putExtra("className", activity.className);
            activity.setResult(Activity.RESULT_OK);
            activity.startActivityForResult(intent, 1);
            activity.finish();
        }
    }

    public void handleMessage(Message msg) {
        activity.dismissRequestDialog();
        switch (msg.what) {
            case 10:
                activity.dismissLoadingDialog();
                activity.showToast("加入班级成功");
                DatabaseHelper.getInstance(activity).updateLoginDepId(
                        activity.classId);
                navigateAfterJoin();
                return;
            case 20:
                activity.dismissLoadingDialog();
                activity.showToast("加入班级失败");
        }
    }

    private final JudgePwdActivity activity;
}
