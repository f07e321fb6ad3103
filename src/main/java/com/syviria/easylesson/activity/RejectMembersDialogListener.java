/*
 * Handles the confirm button of a member dialog on TeacherClassAddedMemberManage in the same way
 * as ApproveMembersDialogListener, but with comment type 0. Each checked member in state "S" is
 * recorded in selectedIds, given comment type 0 and unchecked. One setComment request with type 0
 * then goes through ApiClient, with the activity as its callback. The selection list is emptied
 * afterwards, and cancel does nothing.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.IDialogCtrlListener;
import com.syviria.easylesson.model.TeacherClassMember;
import com.syviria.easylesson.util.ApiClient;
import com.syviria.easylesson.util.DatabaseHelper;

class RejectMembersDialogListener implements IDialogCtrlListener {

    final TeacherClassAddedMemberManage activity;

    RejectMembersDialogListener(TeacherClassAddedMemberManage activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogBtnTrueClick() {
        // Without a loaded member list nothing happens, and selectedMembers keeps its entries.
        if (activity.members != null) {
            if (activity.selectedMembers.size() != 0) {
                // Each checked member in state S is appended to selectedIds, and a single
                // setComment call is sent after the loop if any was appended.
                for (TeacherClassMember siv : activity.selectedMembers) {
                    if ("S".equals(siv.getState())) {
                        if (siv.getIsChecked() == 1) {
                            // Every id is followed by a comma, so members 3 and 5 give "3,5,".
                            activity.selectedIds.append(siv.getUserID() + ",");
                            siv.setCommentType(0);
                            siv.setIsChecked(0);
                        }
                    } else {
                        // One toast appears for each selected member whose state is not S, even
                        // when other members in the same selection are sent.
                        activity.showToast(R.string.choose_member);
                    }
                }
                // selectedIds is shared with the activity and is not cleared here, so earlier
                // appends count toward this check as well.
                if (activity.selectedIds.length() > 0) {
                    activity.showWaitingDialog(R.string.waiting_message);
                    ApiClient
                            .getInstance()
                            .setComment(DatabaseHelper.getInstance(activity).getLoginUserId(),
                                    activity.classId,
                                    activity.selectedIds.toString(),
                                    0,
                                    activity);
                }
            } else {
                activity.showToast(R.string.choose_member);
            }
            // Clearing runs whether or not anything was sent, so the next dialog starts with an
            // empty selection.
            activity.selectedMembers.clear();
        }
    }

    @Override
    public void onDialogBtnCancelClick() {

    }
}
