/*
 * Moves the offline reader to a captured marker position by setting mCurrentMarkerIndex first and
 * then calling goOffLinePage(false).
 */
package com.syviria.easylesson.activity;

class OffLinePageRunnable implements Runnable {
    final MXRARActivity activity;
    final int position;

    OffLinePageRunnable(MXRARActivity activity, int position) {
        super();
        this.activity = activity;
        this.position = position;
    }

    public void run() {
        activity.mCurrentMarkerIndex = position;
        activity.goOffLinePage(false);
    }
}
