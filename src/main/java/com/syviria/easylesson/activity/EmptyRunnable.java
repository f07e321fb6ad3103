/*
 * Runnable whose run method does nothing, so executing it has no effect.
 */
package com.syviria.easylesson.activity;

class EmptyRunnable implements Runnable {
    final MXRARActivity activity;

    EmptyRunnable(MXRARActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
    }
}
