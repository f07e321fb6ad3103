/*
 * Works like the loading variant but calls AppUtils.showDialog instead of createDialog; it closes
 * any open dialog first, then keeps the new one in editDialog.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.AppUtils;

class ClassDetailTipRunnable implements Runnable {
    final ClassManageDetailActivity activity;
    final int resId;

    ClassDetailTipRunnable(ClassManageDetailActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    public void run() {
        this.activity.dismissDialogs();
        this.activity.editDialog = AppUtils.getInstance().showDialog(this.activity,
                this.activity.getString(this.resId));
    }
}
