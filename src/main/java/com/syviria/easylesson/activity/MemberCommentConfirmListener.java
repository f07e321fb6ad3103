/*
 * Confirm callback for the comment dialog on the member management screen. It gathers the checked,
 * non-"CT" members of selectedMembers into a comma-separated id string and resets their comment
 * type and check flag. It then sends one setComment request through ApiClient with comment type 0
 * and the activity as its last argument.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.IDialogCtrlListener;
import com.syviria.easylesson.model.TeacherClassMember;
import com.syviria.easylesson.util.ApiClient;

/**
 * Confirms to set member comment
 *
 */
class MemberCommentConfirmListener implements IDialogCtrlListener {

    MemberCommentConfirmListener(MemberManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDialogBtnTrueClick() {
        if (activity.members != null) {
            if (activity.selectedMembers.size() != 0) {
                for (TeacherClassMember classMember : activity.selectedMembers) {
                    // Each selected member in state "CT" is skipped and triggers the choose_member
                    // toast.
                    if (!"CT".equals(classMember.getState())) {
                        if (classMember.getIsChecked() == 1) {
                            // Each id gets a trailing comma, so ids 7 and 9 give "7,9,".
                            // selectedIds is appended to here but not cleared.
                            activity.selectedIds.append(classMember.getUserID() + ",");
                            classMember.setCommentType(0);
                            classMember.setIsChecked(0);
                        }
                    } else {
                        activity.showToastResult(R.string.choose_member);
                    }
                }
                // One request for all the gathered ids. Checked members are reset to comment type 0
                // and unchecked.
                if (activity.selectedIds.length() > 0) {
                    // A request goes out only if at least one id was gathered, whether from this
                    // call or already held in selectedIds.
                    activity.showToast(R.string.waiting_message);
                    ApiClient.getInstance().setComment(activity.userId, activity.classId,
                            activity.selectedIds.toString(), 0, activity);
                }
            } else {
                activity.showToastResult(R.string.choose_member);
            }
            // selectedMembers is emptied whether or not a request was sent.
            activity.selectedMembers.clear();
        }
    }

    @Override
    public void onDialogBtnCancelClick() {

    }

    final MemberManageActivity activity;
}
