/*
 * Confirmation for graduating a class: cancel does nothing, while confirm shows a loading toast
 * and asks ApiClient to mark the activity's class graduated, passing the activity to receive the
 * reply.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.IDialogCtrlListener;
import com.syviria.easylesson.util.ApiClient;

class GraduateConfirmListener implements IDialogCtrlListener {
    final ClassManageDetailActivity activity;

    GraduateConfirmListener(ClassManageDetailActivity activity) {
        this.activity = activity;
    }

    public void onDialogBtnCancelClick() {
    }

    public void onDialogBtnTrueClick() {
        this.activity.showToastRes(R.string.loading_graduate_class);
        ApiClient.getInstance().setGraduated(this.activity.classId, this.activity);
    }
}
