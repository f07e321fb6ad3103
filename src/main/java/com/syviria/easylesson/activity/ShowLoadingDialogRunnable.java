package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.AppUtils;

class ShowLoadingDialogRunnable implements Runnable {
    ShowLoadingDialogRunnable(JudgePwdActivity paramJudgePwdActivity, int paramInt) {
        activity = paramJudgePwdActivity;
        stringId = paramInt;
    }

    public void run() {
        activity.dismissLoadingDialog();
        activity.requestDialog = AppUtils.getInstance().createDialog(
                activity, activity.getString(stringId));
    }

    private final JudgePwdActivity activity;
    private final int stringId;
}
