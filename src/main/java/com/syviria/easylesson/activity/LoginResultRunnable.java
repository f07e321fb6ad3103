/*
 * Second step of login, run in the background: fetches user details and sends code 1 for back code
 * 0, code 2 for other codes and code 3 for a null result. On success, it inserts the details when
 * no row exists for the login user and updates the row otherwise.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

class LoginResultRunnable implements Runnable {

    LoginResultRunnable(LoginActivity activity, String[] params) {
        this.activity = activity;
        this.params = params;
    }

    public void run() {
        User user = ServiceClient.getInstance().getUserInfo(this.params);
        if (user != null) {
            if (user.getUserBackCode() == 0) {
                this.activity.handler.sendEmptyMessage(1);
                DatabaseHelper databaseHelper = DatabaseHelper.getInstance(this.activity);
                if (!databaseHelper.hasUserDetail(databaseHelper.getLoginUserId())) {
                    // Both branches replace the fetched id with the stored login id, so the detail
                    // row is always keyed by the logged-in user.
                    user.setUserID(databaseHelper.getLoginUserId());
                    databaseHelper.insertUserDetail(user);
                } else {
                    user.setUserID(databaseHelper.getLoginUserId());
                    databaseHelper.updateUserDetail(user);
                }
            } else {
                this.activity.handler.sendEmptyMessage(2);
            }
        } else {
            this.activity.handler.sendEmptyMessage(3);
        }
    }

    private final LoginActivity activity;
    private final String[] params;
}
