package com.syviria.easylesson.view;

import java.util.TimerTask;

class ReadRefreshTask extends TimerTask {

    final OnLineReadFragment fragment;

    ReadRefreshTask(OnLineReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runs on the Timer thread and skips posting while the fragment is hidden or paused.
        if (!fragment.mIsHiddenOrPause) {
            fragment.mContext.sendMessage(4);
        }
    }
}
