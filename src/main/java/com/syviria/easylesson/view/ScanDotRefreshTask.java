/*
 * TimerTask that asks the reading activity to show its scan dot on each tick while the reading
 * fragment is visible.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.activity.MXRARActivity;

import java.util.TimerTask;

class ScanDotRefreshTask extends TimerTask {

    final OnLineReadFragment fragment;

    ScanDotRefreshTask(OnLineReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Ticks while the fragment is hidden or paused send nothing, but the timer keeps running.
        if (!fragment.mIsHiddenOrPause) {
            fragment.mContext.sendMessage(MXRARActivity.SHOW_SCAN_DOT);
        }
    }
}
