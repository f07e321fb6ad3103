/*
 * Fetches the advertising list into the activity's adList, then sends message 1 so the activity's
 * handler can show the first ad.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.ServiceClient;

class LoadAdvertisingRunnable implements Runnable {
    final DeclareActivity activity;

    LoadAdvertisingRunnable(DeclareActivity activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.adList = ServiceClient.getInstance().getAdvertisings();
        this.activity.handler.sendEmptyMessage(1);
    }
}
