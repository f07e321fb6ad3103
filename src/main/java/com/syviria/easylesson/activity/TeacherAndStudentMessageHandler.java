/*
 * Shows the statistics loaded by TeacherAndStudentLoadTask when message 0 arrives. refreshCounts
 * runs first, then four views get their text: two from prepared text fields and two from the
 * integer counts, so a studentCount of 12 shows as "12".
 */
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

                activity.newCommentNumberText.setText(activity.newCommentText);

                activity.msgNumberText.setText(activity.msgCountText);

                activity.studentNumberText.setText(String.valueOf(activity.studentCount));
                activity.classNumberText.setText(String.valueOf(activity.classCount));
                break;

            // Every code other than 0 is ignored.
            default:
                break;
        }
    }
}
