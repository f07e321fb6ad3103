/*
 * Delayed action posted after a successful external-book bind; it closes the binding page.
 */
package com.syviria.easylesson.activity;

class BindCloseRunnable implements Runnable {
    final BindResultHandler task;

    BindCloseRunnable(BindResultHandler task) {
        this.task = task;
    }

    public void run() {
        this.task.activity.closePage();
    }
}
