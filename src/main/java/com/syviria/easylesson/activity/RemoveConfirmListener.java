/*
 * Confirmation for deleting a class: cancel does nothing, while confirm shows a loading toast and
 * asks ApiClient to remove the class by creator and class id, with the activity as the
 * StatusCallback that receives the result.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.IDialogCtrlListener;
import com.syviria.easylesson.util.ApiClient;
import com.syviria.easylesson.util.StatusCallback;

class RemoveConfirmListener implements IDialogCtrlListener {
    final ClassManageDetailActivity activity;

    RemoveConfirmListener(ClassManageDetailActivity activity) {
        this.activity = activity;
    }

    public void onDialogBtnCancelClick() {
    }

    public void onDialogBtnTrueClick() {
        this.activity.showToastRes(R.string.loading_remove_class);
        ApiClient.getInstance().removeClass(this.activity.createdId, this.activity.classId, (StatusCallback) this.activity);
    }
}
