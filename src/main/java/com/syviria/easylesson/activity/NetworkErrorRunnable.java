/*
 * Posted to the UI thread when the class load finds no network; it closes the loading dialog and
 * shows a network-error toast.
 */
package com.syviria.easylesson.activity;

class NetworkErrorRunnable implements Runnable {

    NetworkErrorRunnable(LoadJoinClassRunnable owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.activity.dismissLoadingDialog();
        this.owner.activity.showToast("网络异常");
    }

    final LoadJoinClassRunnable owner;
}
