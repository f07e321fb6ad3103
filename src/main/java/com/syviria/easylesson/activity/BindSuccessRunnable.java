/*
 * Delayed action posted after a standard successful bind; it opens the store book page.
 */
package com.syviria.easylesson.activity;

class BindSuccessRunnable implements Runnable {
    final BindResultHandler task;

    BindSuccessRunnable(BindResultHandler task) {
        this.task = task;
    }

    public void run() {
        this.task.activity.openStoreBook();
    }
}
