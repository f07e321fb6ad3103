/*
 * Routes launch messages on the handler's thread: 1000 opens login, 1001 opens navigation and 1002
 * opens the menu. Any other code does nothing before the base handler runs.
 */
package com.syviria.easylesson.activity;

import android.os.Handler;
import android.os.Message;

class LaunchHandler extends Handler {

    LaunchHandler(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1000:
                activity.goToLogin();
                break;
            case 1001:
                activity.goToNavigation();
                break;
            case 1002:
                activity.goToMenu();
                break;
            default:

        }
        super.handleMessage(message);
    }

    private final LaunchActivity activity;
}
