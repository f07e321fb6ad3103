package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.ServiceClient;

class TeacherAndStudentLoadTask implements Runnable {
    final TeacherAndStudentActivity activity;

    TeacherAndStudentLoadTask(TeacherAndStudentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.msgStats = ServiceClient.getInstance().getMsgAndReplyNum(activity.userId,
                activity.userRole);
        // Message count goes to newCommentCount and reply count goes to msgCount. On a null result
        // the old values stay, but message 0 is still sent.
        if (activity.msgStats != null) {
            activity.newCommentCount = activity.msgStats.getMessageCount();
            activity.studentCount = activity.msgStats.getStudentCount();
            activity.classCount = activity.msgStats.getClassCount();
            activity.msgCount = activity.msgStats.getReplyCount();
        }
        activity.handler.sendEmptyMessage(0);
    }
}
