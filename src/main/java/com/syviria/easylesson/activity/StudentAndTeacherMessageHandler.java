/*
 * Shows the statistics loaded by StudentAndTeacherLoadTask when message 1 arrives. refreshCounts
 * runs first, then the two number views take msgCountText and commentCountText, and the class name
 * view shows either the name or a fixed Chinese prompt.
 */
package com.syviria.easylesson.activity;

import android.os.Handler;
import android.os.Message;

class StudentAndTeacherMessageHandler extends Handler {

    final StudentAndTeacherActivity activity;

    StudentAndTeacherMessageHandler(StudentAndTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.refreshCounts();
                activity.msgNumberText.setText(activity.msgCountText);
                activity.commentNumberText.setText(activity.commentCountText);
                // Only an empty string shows the no-class prompt. A null className goes to the
                // else branch.
                if ("".equals(activity.className)) {
                    activity.classNameText.setText("你没有加入班级");
                } else {
                    activity.classNameText.setText(activity.className);
                }
                break;

            // Codes other than 1, including 0, are ignored.
            default:
                break;
        }
    }
}
