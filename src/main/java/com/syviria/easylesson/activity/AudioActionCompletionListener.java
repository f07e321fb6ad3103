/*
 * Stops audio playback through stopAudio(true) when the media player reports the end of the track.
 */
package com.syviria.easylesson.activity;

import android.media.MediaPlayer;

class AudioActionCompletionListener implements MediaPlayer.OnCompletionListener {
    final MXRARActivity activity;

    AudioActionCompletionListener(MXRARActivity activity) {
        super();
        this.activity = activity;
    }

    public void onCompletion(MediaPlayer player) {
        activity.stopAudio(true);
    }
}
