/*
 * Shows a tip dialog with the given resource text on CreateClassActivity after closing the loading
 * dialog; the tip is then stored in loadingDialog in its place.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.AppUtils;

class CreateClassTipRunnable implements Runnable {
    final CreateClassActivity activity;
    final int resId;

    CreateClassTipRunnable(CreateClassActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    public void run() {
        this.activity.dismissLoading();
        this.activity.loadingDialog = AppUtils.getInstance().showDialog(this.activity,
                this.activity.getString(this.resId));
    }
}
