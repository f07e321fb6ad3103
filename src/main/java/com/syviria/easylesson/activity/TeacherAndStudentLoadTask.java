/*
 * Fetches message statistics for TeacherAndStudentActivity's user and role, copies the message,
 * student, class and reply counts into the activity, and sends message 0 so
 * TeacherAndStudentMessageHandler shows them.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.ServiceClient;

class TeacherAndStudentLoadTask implements Runnable {
    final TeacherAndStudentActivity activity;

    TeacherAndStudentLoadTask(TeacherAndStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // msgStats is overwritten with the result, so a null reply also leaves the activity's
        // msgStats null.
        activity.msgStats = ServiceClient.getInstance().getMsgAndReplyNum(activity.userId,
                activity.userRole);
        // On a null result the old values stay, but message 0 is still sent.
        if (activity.msgStats != null) {
            activity.msgCount = activity.msgStats.getMessageCount();
            activity.studentCount = activity.msgStats.getStudentCount();
            activity.classCount = activity.msgStats.getClassCount();
            activity.newCommentCount = activity.msgStats.getReplyCount();
        }
        activity.handler.sendEmptyMessage(0);
    }
}
