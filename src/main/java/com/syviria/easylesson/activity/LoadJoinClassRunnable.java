/*
 * Background job that loads the school's classes for the join screen. With an active network, it
 * appends every returned class to classInfoList and sends code 0, or sends code 30 when the list
 * is null or empty. Without a network, it posts NetworkErrorRunnable to the UI thread.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.ServiceClient;

class LoadJoinClassRunnable implements Runnable {

    LoadJoinClassRunnable(JoinClassActivity activity) {
        this.activity = activity;
    }

    public void run() {
        if (ServiceClient.getInstance().getActiveNetwork(this.activity) != null) {
            this.activity.joinedClasses = ServiceClient.getInstance().getClassesBySchool(this.activity.schoolId);
            // If the activity is no longer active, the result is dropped and no message is sent.
            if (this.activity.isActive) {
                if ((this.activity.joinedClasses != null)
                        && (this.activity.joinedClasses.size() != 0)) {
                    for (int i = 0; i < this.activity.joinedClasses.size(); i++) {
                        this.activity.classInfoList.add(this.activity.joinedClasses.get(i));
                    }
                    this.activity.handler.sendEmptyMessage(0);
                } else {
                    this.activity.handler.sendEmptyMessage(30);
                }
            }

        } else {
            this.activity.runOnUiThread(new NetworkErrorRunnable(this));
        }
    }

    final JoinClassActivity activity;
}
