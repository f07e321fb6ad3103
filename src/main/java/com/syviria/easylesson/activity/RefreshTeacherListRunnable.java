/*
 * Background job that refreshes the existing courseTeachePairs in place for the login user instead
 * of replacing them. It then sends code 5 so the handler only redraws. If the pairs are null, no
 * message is sent.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

class RefreshTeacherListRunnable implements Runnable {

    RefreshTeacherListRunnable(FamousTeacherListActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.currentUserId = DatabaseHelper.getInstance(this.activity).getLoginUserId();
        ServiceClient.getInstance().fillTopTeachers(
                DatabaseHelper.getInstance(this.activity).getLoginUserId(),
                this.activity.courseTeachePairs);
        if (this.activity.courseTeachePairs != null) {
            this.activity.handler.sendEmptyMessage(5);
        }
    }

    private final FamousTeacherListActivity activity;
}
