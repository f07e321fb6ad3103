/*
 * Confirm and cancel callbacks of the member dialog. Cancel does nothing. Confirm turns the
 * checked selected members into one setComment request with comment type 1, passing the activity
 * as callback. It reads and writes the activity's selectedMembers and selectedIds, and clears the
 * selection after each confirm once the member list exists.
 */
package com.syviria.easylesson.activity;

import java.util.Iterator;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.IDialogCtrlListener;
import com.syviria.easylesson.model.TeacherClassMember;
import com.syviria.easylesson.util.ApiClient;

class MemberDialogListener implements IDialogCtrlListener {
    final MemberManageActivity activity;

    MemberDialogListener(MemberManageActivity activity) {
        super();
        this.activity = activity;
    }

    public void onDialogBtnCancelClick() {
    }

    public void onDialogBtnTrueClick() {
        if(activity.members != null) {
            if(activity.selectedMembers.size() != 0) {
                Iterator iterator = activity.selectedMembers.iterator();

                while(iterator.hasNext()) {
                    TeacherClassMember member = (TeacherClassMember)iterator.next();
                    // A member in state "CT" shows the choose_member toast and is skipped, with
                    // one toast for each such member.
                    if("CT".equals(member.getState())) {
                        activity.showToastResult(R.string.choose_member);
                    } else {
                        // commentType is set to 1 and the member is unchecked here, before the
                        // server replies.
                        if(member.getIsChecked() == 1) {
                            activity.selectedIds.append(member.getUserID() + ",");
                            member.setCommentType(1);
                            member.setIsChecked(0);
                        }
                    }
                }
                // One request for all the gathered ids, e.g. "12,34,".
                if(activity.selectedIds.length() > 0) {
                    activity.showToast(R.string.waiting_message);
                    ApiClient.getInstance().setComment(activity.userId, activity.classId, activity.selectedIds.toString(), 1, activity);
                }
            } else {
                // An empty selection only shows the choose_member toast.
                activity.showToastResult(R.string.choose_member);
            }

            activity.selectedMembers.clear();
        }
    }
}
