/*
 * Closes CreateClassActivity's current loading dialog and builds a new one from the given resource
 * text, storing it in loadingDialog for later dismissal.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.AppUtils;

class CreateClassLoadingRunnable implements Runnable {
    final CreateClassActivity activity;
    final int resId;

    CreateClassLoadingRunnable(CreateClassActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    public void run() {
        this.activity.dismissLoading();
        this.activity.loadingDialog = AppUtils.getInstance().createDialog(this.activity,
                this.activity.getString(this.resId));
    }
}
