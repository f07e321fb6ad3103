/*
 * Shows the shared_success text in the activity's toast dialog when run, reporting a completed
 * share.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.R;

class ShareSuccessToastRunnable implements Runnable {
    final MXRARActivity activity;

    ShareSuccessToastRunnable(MXRARActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        activity.showToastDialog(activity.getString(R.string.shared_success));
    }
}
