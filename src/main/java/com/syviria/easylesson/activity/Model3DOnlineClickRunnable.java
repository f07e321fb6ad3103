/*
 * Wraps one deferred call to clickModel3DOnline with the model id and path captured at
 * construction.
 */
package com.syviria.easylesson.activity;

class Model3DOnlineClickRunnable implements Runnable {
    final MXRARActivity activity;
    final String id;
    final String path;

    Model3DOnlineClickRunnable(MXRARActivity activity, String id, String path) {
        super();
        this.activity = activity;
        this.id = id;
        this.path = path;
    }

    public void run() {
        activity.clickModel3DOnline(id, path);
    }
}
