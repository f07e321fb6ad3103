/*
 * Animates the activity's sliding drawer open, or does nothing while mDrawer is still null.
 */
package com.syviria.easylesson.activity;

class OpenDrawerRunnable implements Runnable {
    final MXRARActivity activity;

    OpenDrawerRunnable(MXRARActivity activity) {
        super();
        this.activity = activity;
    }

    public void run() {
        if(activity.mDrawer != null) {
            activity.mDrawer.animateOpen();
        }
    }
}
