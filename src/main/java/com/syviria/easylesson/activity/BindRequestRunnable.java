package com.syviria.easylesson.activity;

import android.os.Message;

import com.syviria.easylesson.util.ServiceClient;

/**
 * Sends the account and password to be bound, as a login, and hands the User (null when no answer
 * came) to the activity's BindResultHandler.
 */
class BindRequestRunnable implements Runnable {

    BindRequestRunnable(EcnuAccountBindActivity activity, String[] params) {
        this.activity = activity;
        this.params = params;
    }

    public void run() {
        Message message = this.activity.handler.obtainMessage();
        message.obj = ServiceClient.getInstance().login(this.params);
        this.activity.handler.sendMessage(message);
    }

    private final EcnuAccountBindActivity activity;
    private final String[] params;
}
