/*
 * Swaps ClassManageActivity's loading dialog for a new one with the given string resource, closing
 * the old one first so its reference is not lost.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.AppUtils;

class ClassManageDialogRunnable implements Runnable {
    final ClassManageActivity activity;
    final int resId;

    ClassManageDialogRunnable(ClassManageActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    public void run() {
        this.activity.dismissLoading();
        this.activity.loadingDialog = AppUtils.getInstance().createDialog(this.activity,
                this.activity.getString(this.resId));
    }
}
