/*
 * First step of login, run in the background: logs in with the given parameters and stores the
 * returned user on the activity. It sends code 0 for back code 0, code 2 for any other back code
 * and code 3 for a null user.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.ServiceClient;

class LoginRequestRunnable implements Runnable {

    LoginRequestRunnable(LoginActivity activity, String[] params) {
        this.activity = activity;
        this.params = params;
    }

    public void run() {
        this.activity.user = ServiceClient.getInstance().login(this.params);
        if (this.activity.user != null) {
            if (this.activity.user.getUserBackCode() == 0) {
                this.activity.handler.sendEmptyMessage(0);
                return;
            }
            this.activity.handler.sendEmptyMessage(2);
            return;
        }

        this.activity.handler.sendEmptyMessage(3);
    }

    private final LoginActivity activity;
    private final String[] params;
}
