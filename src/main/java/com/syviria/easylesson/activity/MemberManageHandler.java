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
        // The dialog is hidden for every message before dispatch, so codes without a case only
        // hide it.
        activity.hideDialog();
        switch(msg.what) {
            // Code 1 builds a new adapter. Codes 4 and 5 only refresh the existing adapter, which
            // code 1 or the member response listener must already have set.
            case 1:
                if(activity.members != null) {
                    activity.adapter = new MemberManageAdapter(activity, activity.members);
                    activity.memberListView.setAdapter(activity.adapter);
                }
                break;
            case 3:
                // members must be non-null here. It is cleared before reloading so the reloaded
                // members are not added twice.
                activity.members.clear();
                activity.loadClassMembers();
                break;
            case 4:
                if(activity.members != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            case 5:
                if(activity.members != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            case 6:
                activity.dismissDialog();
                break;
            case 7:
                activity.dismissDialog();
                // Code 7 hides the delete, release and shut-up buttons and the line view.
                activity.deleteButton.setVisibility(View.GONE);
                activity.releaseButton.setVisibility(View.GONE);
                activity.shutUpButton.setVisibility(View.GONE);
                activity.lineView.setVisibility(View.GONE);
        }

    }
}
