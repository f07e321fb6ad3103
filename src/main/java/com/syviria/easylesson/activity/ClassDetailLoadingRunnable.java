/*
 * Replaces any open dialog on ClassManageDetailActivity with one built from a string resource;
 * dismissing first keeps the old dialog from lingering once editDialog is overwritten.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.AppUtils;

class ClassDetailLoadingRunnable implements Runnable {
    final ClassManageDetailActivity activity;
    final int resId;

    ClassDetailLoadingRunnable(ClassManageDetailActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    public void run() {
        this.activity.dismissDialogs();
        this.activity.editDialog = AppUtils.getInstance().createDialog(this.activity,
                this.activity.getString(this.resId));
    }
}
