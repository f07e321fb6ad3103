/*
 * Closes the activity held by the AR handler; it is posted six seconds after a download error.
 */
package com.syviria.easylesson.activity;

class FinishActivityRunnable implements Runnable {
    final ARActivityHandler handler;

    FinishActivityRunnable(ARActivityHandler handler) {
        super();
        this.handler = handler;
    }

    public void run() {
        handler.activity.finish();
    }
}
