/*
 * When a media player finishes playing, asks MXRARActivity to stop its resource audio.
 */
package com.syviria.easylesson.activity;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    AudioCompletionListener(MXRARActivity activity) {
        this.activity = activity;
    }

    public void onCompletion(MediaPlayer mp) {
        this.activity.stopResourceAudio();
    }

    private final MXRARActivity activity;
}
