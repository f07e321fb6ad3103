/*
 * Wraps one deferred call to clickDefaultButton3DOnline with the button id captured at
 * construction.
 */
package com.syviria.easylesson.activity;

class Button3DOnlineClickRunnable implements Runnable {
    final MXRARActivity activity;
    final String id;

    Button3DOnlineClickRunnable(MXRARActivity activity, String id) {
        super();
        this.activity = activity;
        this.id = id;
    }

    public void run() {
        activity.clickDefaultButton3DOnline(id);
    }
}
