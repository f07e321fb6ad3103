/*
 * Fetches message and reply statistics for StudentAndTeacherActivity's user and role. It copies
 * the message count, reply count and class name into the activity and then sends message 1 so the
 * handler redraws them.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.ServiceClient;

class StudentAndTeacherLoadTask implements Runnable {

    final StudentAndTeacherActivity activity;

    StudentAndTeacherLoadTask(StudentAndTeacherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.msgStats = ServiceClient.getInstance().getMsgAndReplyNum(
                activity.userId, activity.userRole);
        // On a null result the earlier counts and class name stay, but message 1 is still sent and
        // they are shown again.
        if (activity.msgStats != null) {
            activity.msgCount = activity.msgStats.getMessageCount();
            activity.commentCount = activity.msgStats.getReplyCount();
            activity.className = activity.msgStats.getClassName();
        }
        activity.handler
                .sendEmptyMessage(1);
    }
}
