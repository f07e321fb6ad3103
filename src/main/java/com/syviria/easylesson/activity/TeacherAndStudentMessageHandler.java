package com.syviria.easylesson.activity;

import android.os.Handler;
import android.os.Message;

class TeacherAndStudentMessageHandler extends Handler {
    final TeacherAndStudentActivity activity;

    TeacherAndStudentMessageHandler(TeacherAndStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                activity.refreshCounts();

                // In each pair the second setText overwrites the first.
                activity.newCommentNumberText.setText(String.valueOf(activity.newCommentCount));
                activity.newCommentNumberText.setText(activity.newCommentText);

                activity.msgNumberText.setText(String.valueOf(activity.msgCount));
                activity.msgNumberText.setText(activity.msgCountText);

                activity.studentNumberText.setText(String.valueOf(activity.studentCount));
                activity.classNumberText.setText(String.valueOf(activity.classCount));
                break;

            default:
                break;
        }
    }
}
