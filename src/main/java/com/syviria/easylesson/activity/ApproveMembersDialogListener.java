/*
 * Handles the confirm button of a member-approval dialog on TeacherClassAddedMemberManage. From
 * the activity's selectedMembers, each checked member in state "S" has its id appended to
 * selectedIds, its comment type set to 1 and its check cleared. One setComment request with type 1
 * then goes through ApiClient, with the activity as its callback. The selection list is emptied
 * afterwards, and cancel does nothing.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.IDialogCtrlListener;
import com.syviria.easylesson.model.TeacherClassMember;
import com.syviria.easylesson.util.ApiClient;
import com.syviria.easylesson.util.DatabaseHelper;

class ApproveMembersDialogListener implements IDialogCtrlListener {
    final TeacherClassAddedMemberManage activity;

    ApproveMembersDialogListener(TeacherClassAddedMemberManage activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogBtnTrueClick() {
        // With no member list loaded nothing runs, not even the clearing of selectedMembers.
        if (activity.members != null) {
            if (activity.selectedMembers.size() != 0) {
                // The ids of checked members in state S are gathered and sent in a single
                // setComment call once the loop is done.
                for (TeacherClassMember siv : activity.selectedMembers) {
                    if ("S".equals(siv.getState())) {
                        if (siv.getIsChecked() == 1) {
                            // Each id gets its own trailing comma, so users 7 and 9 give "7,9,".
                            activity.selectedIds.append(siv.getUserID() + ",");
                            siv.setCommentType(1);
                            siv.setIsChecked(0);
                        }
                    } else {
                        // The toast is shown once for each selected member not in state S, while
                        // the checked S members in the same selection are still sent.
                        activity.showToast(R.string.choose_member);
                    }
                }
                // selectedIds belongs to the activity and is not reset in this listener, so the
                // check sees whatever it already held plus the ids appended above.
                if (activity.selectedIds.length() > 0) {
                    activity.showWaitingDialog(R.string.waiting_message);
                    ApiClient.getInstance().setComment(
                            DatabaseHelper.getInstance(activity).getLoginUserId(),
                            activity.classId,
                            activity.selectedIds.toString(),
                            1, activity);
                }
            } else {
                activity.showToast(R.string.choose_member);
            }
            // The selection is emptied on both the empty and non-empty paths, so the next dialog
            // starts with no selected members.
            activity.selectedMembers.clear();
        }

    }

    @Override
    public void onDialogBtnCancelClick() {

    }
}
