/*
 * Shows the shared_error text in the activity's toast dialog when run, reporting a failed share.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.R;

class ShareErrorToastRunnable implements Runnable {
    final MXRARActivity activity;

    ShareErrorToastRunnable(MXRARActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        activity.showToastDialog(activity.getString(R.string.shared_error));
    }
}
