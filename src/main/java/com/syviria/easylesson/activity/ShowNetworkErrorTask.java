/*
 * Runs on the UI thread for LoadClassTask when no network is active.
 */
package com.syviria.easylesson.activity;

class ShowNetworkErrorTask implements Runnable {

    ShowNetworkErrorTask(LoadClassTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.dismissWaitingDialog();
        // It closes the waiting dialog and then shows a fixed network error toast.
        task.activity.showToast(task.activity, "网络异常");
    }

    final LoadClassTask task;
}
