/*
 * TimerTask that asks the reading activity to show the text-to-speech view on each tick while the
 * reading fragment is visible.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.activity.MXRARActivity;

import java.util.TimerTask;

class TtsAppearTask extends TimerTask {

    final OnLineReadFragment fragment;

    TtsAppearTask(OnLineReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Ticks while the fragment is hidden or paused send nothing, but the timer keeps running.
        if (!fragment.mIsHiddenOrPause) {
            fragment.mContext.sendMessage(MXRARActivity.TTS_APPEAR);
        }
    }
}
