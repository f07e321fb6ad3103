/*
 * Background job that records the login user id on the activity and fetches that user's
 * top-teacher pairs into courseTeachePairs. It sends code 0 so the handler builds the adapter. A
 * null result sends nothing.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

class LoadTeacherListRunnable implements Runnable {

    LoadTeacherListRunnable(FamousTeacherListActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.currentUserId = DatabaseHelper.getInstance(this.activity).getLoginUserId();
        this.activity.courseTeachePairs = ServiceClient.getInstance().getTopTeacherPairs(
                DatabaseHelper.getInstance(this.activity).getLoginUserId());
        if (this.activity.courseTeachePairs != null) {
            this.activity.handler.sendEmptyMessage(0);
        }
    }

    private final FamousTeacherListActivity activity;
}
