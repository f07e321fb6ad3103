/*
 * Pull-to-refresh callback that starts a new thread running MessagePushRefreshTask.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.view.SimpleCallback;

/**
 * Handle event of refresh message
 *
 */
class MessagePushRefreshListener implements SimpleCallback {

    MessagePushRefreshListener(MessagePushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallback() {
        // A new thread per refresh keeps refreshMessages and the task's two-second sleep off the
        // main thread.
        new Thread(new MessagePushRefreshTask(this)).start();
    }

    final MessagePushActivity activity;
}
