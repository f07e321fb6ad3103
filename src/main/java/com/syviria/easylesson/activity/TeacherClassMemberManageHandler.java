/*
 * Handles messages for TeacherClassAddedMemberManage. Every message first dismisses the dialog,
 * and codes 1 and 2 both make the adapter redraw when a member list exists.
 */
package com.syviria.easylesson.activity;

import android.os.Handler;
import android.os.Message;

class TeacherClassMemberManageHandler extends Handler {

    final TeacherClassAddedMemberManage activity;

    TeacherClassMemberManageHandler(TeacherClassAddedMemberManage activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // Dismissal happens for every code, including those the switch ignores.
        activity.dismissDialog();
        switch (msg.what) {
            case 1:
                if (activity.members != null) {
                    // Without a member list no redraw is requested.
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                if (activity.members != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
