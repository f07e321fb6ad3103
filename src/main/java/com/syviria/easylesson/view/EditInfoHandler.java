/*
 * Handles the result messages of EditInfoDialog's background save tasks. Message 1 shows a success
 * tip, passes the field text to the host when it is an AccountEditActivity or
 * ClassManageDetailActivity, and posts EditInfoDismissTask to close the dialog after 1000 ms.
 * Message 2 shows a failure tip; other codes are ignored.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;

import com.syviria.easylesson.R;
import com.syviria.easylesson.activity.AccountEditActivity;
import com.syviria.easylesson.activity.ClassManageDetailActivity;

class EditInfoHandler extends Handler {
    final EditInfoDialog dialog;
    
    EditInfoHandler(EditInfoDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void handleMessage(Message msg) {
        if(msg != null) {
            switch(msg.what) {
            case 1:
                dialog.showTip(dialog.context.getResources()
                        .getString(R.string.modify_completed));
                // Hosts of any other type get no update; they only see the tip and the delayed
                // close.
                if(dialog.context instanceof AccountEditActivity) {
                    AccountEditActivity activity
                    = (AccountEditActivity)dialog.context;
                    activity.applyEditedText(dialog.infoInput.getText().toString());
                } else if (dialog.context instanceof ClassManageDetailActivity) {
                    ClassManageDetailActivity activity = (ClassManageDetailActivity)dialog.context;
                    activity.updateEditedField(dialog.infoInput.getText().toString());
                }
                postDelayed(new EditInfoDismissTask(this), 1000L);
                break;
           case 2:
                dialog.showTip(dialog.context.getResources()
                        .getString(R.string.modify_failed));
                break;
            }
        }
    }
}
