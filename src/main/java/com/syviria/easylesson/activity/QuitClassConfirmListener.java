/*
 * On the confirm button it calls quitClass on the given TeacherClassAddedMemberManage, which sends
 * the leave request. The cancel button runs nothing here.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.model.IDialogCtrlListener;

/**
 * Confirms to quit the class
 *
 */
class QuitClassConfirmListener implements IDialogCtrlListener {

    QuitClassConfirmListener(TeacherClassAddedMemberManage activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogBtnTrueClick() {
        activity.quitClass();
    }

    @Override
    public void onDialogBtnCancelClick() {

    }

    final TeacherClassAddedMemberManage activity;
}
