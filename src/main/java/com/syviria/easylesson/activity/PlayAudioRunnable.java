/*
 * Plays the artip raw sound through the activity of the MarkerSelectRunnable that posted this
 * runnable.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.R;

class PlayAudioRunnable implements Runnable {

    PlayAudioRunnable(MarkerSelectRunnable parent) {
        this.parent = parent;
    }

    public void run() {
        this.parent.activity.playAudio(R.raw.artip);
    }

    final MarkerSelectRunnable parent;
}
