/*
 * Applies member-screen results on the handler's thread by message code, after hiding the dialog
 * for every message. The codes rebuild the adapter, refresh it, reload the list, dismiss the
 * dialog or hide the action buttons. They use the members, adapter and views that
 * MemberManageActivity holds.
 */
package com.syviria.easylesson.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syviria.easylesson.adapter.MemberManageAdapter;

class MemberManageHandler extends Handler {
    final MemberManageActivity activity;

    MemberManageHandler(MemberManageActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        // Runs before the switch, so even an unknown code hides the dialog.
        activity.hideDialog();
        switch(msg.what) {
            // membersLoadedWhat builds a new adapter. shutUpWhat and refreshWhat only refresh the
            // existing adapter, which membersLoadedWhat or the member response listener must
            // already have set.
            case MemberManageActivity.membersLoadedWhat:
                if(activity.members != null) {
                    activity.adapter = new MemberManageAdapter(activity, activity.members);
                    activity.memberListView.setAdapter(activity.adapter);
                }
                break;
            case MemberManageActivity.removeWhat:
                // Clearing first matters because MemberListResponseListener appends to members; if
                // the reload ends there, skipping the clear would show each member twice.
                activity.members.clear();
                activity.loadClassMembers();
                break;
            case MemberManageActivity.shutUpWhat:
                if(activity.members != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            case MemberManageActivity.refreshWhat:
                if(activity.members != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            case MemberManageActivity.dismissWhat:
                // dismissWhat and hideActionsWhat also call dismissDialog after the hideDialog
                // above.
                activity.dismissDialog();
                break;
            case MemberManageActivity.hideActionsWhat:
                activity.dismissDialog();
                // It hides the delete, release and shut-up buttons and the line view.
                activity.deleteButton.setVisibility(View.GONE);
                activity.releaseButton.setVisibility(View.GONE);
                activity.shutUpButton.setVisibility(View.GONE);
                activity.lineView.setVisibility(View.GONE);
        }

    }
}
