/*
 * Closes the activity that the given AboutCommitHandler holds, reached through its activity field.
 */
package com.syviria.easylesson.activity;

class FinishRunnable implements Runnable {
    final AboutCommitHandler activity;

    FinishRunnable(AboutCommitHandler activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.activity.finish();
    }
}
