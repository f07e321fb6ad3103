/*
 * Runs the service client's synchronizeAll for the main activity on whatever thread executes this
 * runnable.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.ServiceClient;

class RequestVersionRunnable implements Runnable {
    final MainManageActivity activity;

    RequestVersionRunnable(MainManageActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        ServiceClient.getInstance().synchronizeAll(activity);
    }
}
