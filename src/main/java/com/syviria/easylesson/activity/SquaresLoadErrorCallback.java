/*
 * Shows SquaresActivity's prompt dialog with the network connection error text; SquaresLoadTask
 * posts it to the UI thread when no module content comes back.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.R;

class SquaresLoadErrorCallback implements Runnable {
    final SquaresLoadTask loadTask;

    SquaresLoadErrorCallback(SquaresLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        loadTask.activity.showPromptDialog(loadTask.activity.getString(R.string.network_conn_exception));
    }
}
