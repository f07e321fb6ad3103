package com.syviria.easylesson.activity;

import com.syviria.easylesson.R;

class PlayAudioRunnable implements Runnable {

    PlayAudioRunnable(MarkerSelectRunnable paramMarkerSelectRunnable) {
        this.parent = paramMarkerSelectRunnable;
    }

    public void run() {
        this.parent.activity.playAudio(R.raw.artip);
    }

    final MarkerSelectRunnable parent;
}
