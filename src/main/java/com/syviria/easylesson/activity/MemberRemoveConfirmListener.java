/*
 * Confirm callback for the remove dialog. It removes the checked, non-"CT" selected members from
 * the activity's members list, lowers classMemberNum, and stores the count in the local database.
 * It then sends one removeClassMember request with the gathered comma-separated ids. When members
 * ends up empty, the delete, release and shut-up buttons and the line view are hidden.
 */
package com.syviria.easylesson.activity;

import android.view.View;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.IDialogCtrlListener;
import com.syviria.easylesson.model.TeacherClassMember;
import com.syviria.easylesson.util.ApiClient;
import com.syviria.easylesson.util.DatabaseHelper;

/**
 * Confirms to remove member from class
 *
 */
class MemberRemoveConfirmListener implements IDialogCtrlListener {

    MemberRemoveConfirmListener(MemberManageActivity activity) {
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
                            activity.selectedIds.append(classMember.getUserID() + ",");
                            // The local list and count change before the server request is sent,
                            // and nothing here restores them if that request fails.
                            activity.members.remove(classMember);
                            // For example, 30 members with 2 checked end at 28.
                            activity.classMemberNum = activity.classMemberNum - 1;
                        }
                        // This write runs for every non-"CT" selected member, checked or not,
                        // storing the count as it stands at that point in the loop.
                        DatabaseHelper.getInstance(activity).updateClassMemberNum(activity.classId,
                                activity.classMemberNum);
                    } else {
                        activity.showToastResult(R.string.choose_member);
                    }
                }
                // One request for all the removed members, once the loop has listed them.
                if (activity.selectedIds.length() > 0) {
                    activity.showToast(R.string.waiting_message);
                    // The activity is also passed as the last argument of the request.
                    ApiClient.getInstance().removeClassMember(activity.classId, activity.selectedIds.toString(), activity);
                }
            } else {
                activity.showToastResult(R.string.choose_member);
            }
            activity.selectedMembers.clear();
        }
        // This check runs after every confirm, even when nothing was selected, so an already empty
        // class hides the controls too.
        if (activity.members != null && activity.members.size() == 0) {
            activity.deleteButton.setVisibility(View.GONE);
            activity.releaseButton.setVisibility(View.GONE);
            activity.shutUpButton.setVisibility(View.GONE);
            activity.lineView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDialogBtnCancelClick() {

    }

    final MemberManageActivity activity;
}
