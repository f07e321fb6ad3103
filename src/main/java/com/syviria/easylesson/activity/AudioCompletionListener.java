package com.syviria.easylesson.activity;

import android.media.MediaPlayer;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {

    AudioCompletionListener(MXRARActivity paramMXRARActivity) {
        this.activity = paramMXRARActivity;
    }

    public void onCompletion(MediaPlayer paramMediaPlayer) {
        this.activity.stopResourceAudio();
    }

    private final MXRARActivity activity;
}
