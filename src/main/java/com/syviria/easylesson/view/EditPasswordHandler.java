/*
 * Handles PasswordUpdateTask's result, which arrives as the User in msg.obj. A null user shows the
 * failure tip, and a nonzero back code shows that user's error message. A zero code shows the
 * success tip, saves the new password locally and closes the dialog 1000 ms later.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.User;

class EditPasswordHandler extends Handler {
    final EditPasswordDialog dialog;
    
    EditPasswordHandler(EditPasswordDialog dialog) {
        super();
        this.dialog = dialog;
    }

    public void handleMessage(Message msg) {
        if(msg != null) {
            User user = (User)msg.obj;
            if(user != null) {
                if(user.getUserBackCode() != 0) {
                    dialog.showTip(user.getErrorMsg());
                } else {
                    String message = dialog.context.getResources().getString(
                            R.string.modify_completed);
                    dialog.showTip(message);
                    dialog.userManager.updateLoginPsw(dialog.newPasswordInput.getText().toString());
                    postDelayed(new EditPasswordDismissTask(this), 1000L);
                }
            } else {
                dialog.showTip(dialog.context.getResources().getString(
                        R.string.modify_failed));
            }
        }
    }
}
