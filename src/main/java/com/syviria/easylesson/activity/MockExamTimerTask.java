/*
 * Timer task that posts what 3 to the mock exam handler.
 */
package com.syviria.easylesson.activity;

import java.util.TimerTask;

class MockExamTimerTask extends TimerTask {

    MockExamTimerTask(MockExamActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Timer threads must not touch views, so the visibility check is handed to the handler.
        activity.handler.sendEmptyMessage(3);
    }

    final MockExamActivity activity;
}
