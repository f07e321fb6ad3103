/*
 * Loads the user's profile from ServiceClient with the given credentials and, when one comes back,
 * sends it to AccountEditActivity's handler as message 0 and saves it in the local database under
 * the logged-in user's id. The save is an insert when no detail row exists for that id, otherwise
 * an update. A null result sends no message and writes nothing.
 */
package com.syviria.easylesson.activity;

import android.os.Message;

import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

class AccountUserSaveTask implements Runnable {

    final AccountEditActivity activity;
    final String[] credentials;

    AccountUserSaveTask(AccountEditActivity activity, String[] credentials) {
        this.activity = activity;
        this.credentials = credentials;
    }

    @Override
    public void run() {
        User loadUser = ServiceClient.getInstance().getUserInfo(credentials);
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(activity);
        if (loadUser != null) {
            Message msg = Message.obtain();
            msg.obj = loadUser;
            msg.what = 0;
            activity.handler.sendMessage(msg);
            if (!dbHelper.hasUserDetail(dbHelper
                    .getLoginUserId())) {
                // The user id is overwritten with the login id in both branches, so the row
                // written is the same one that hasUserDetail looked up.
                loadUser.setUserID(dbHelper.getLoginUserId());
                dbHelper.insertUserDetail(loadUser);
            } else {
                loadUser.setUserID(dbHelper
                        .getLoginUserId());
                dbHelper.updateUserDetail(loadUser);
            }
        }
    }
}
