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

                // msgCount feeds the new-comment view and newCommentCount feeds the message view.
                // In each pair the second setText overwrites the first.
                activity.newCommentNumberText.setText(String.valueOf(activity.msgCount));
                activity.newCommentNumberText.setText(activity.msgCountText);

                activity.msgNumberText.setText(String.valueOf(activity.newCommentCount));
                activity.msgNumberText.setText(activity.newCommentText);

                activity.studentNumberText.setText(String.valueOf(activity.studentCount));
                activity.classNumberText.setText(String.valueOf(activity.classCount));
                break;

            default:
                break;
        }
    }
}
