/*
 * Runs on a background thread to send the password change. It passes the dialog's userId, request
 * type "3" and the new password to ServiceClient.modifyUserInfo, then sends the returned User,
 * possibly null, to the dialog's handler as msg.obj.
 */
package com.syviria.easylesson.view;

import android.os.Message;

import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.ServiceClient;

class PasswordUpdateTask implements Runnable {
    final EditPasswordDialog dialog;

    PasswordUpdateTask(EditPasswordDialog dialog) {
        this.dialog = dialog;
    }

    public void run() {
        User user = ServiceClient.getInstance().modifyUserInfo(new String[] {
            dialog.userId, "3", dialog.newPasswordInput.getText().toString()
        });
        Message msg = Message.obtain();
        msg.obj = user;
        dialog.handler.sendMessage(msg);
    }
}
