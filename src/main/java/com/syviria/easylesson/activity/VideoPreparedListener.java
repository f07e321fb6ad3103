/*
 * Once a chosen video is prepared, checks its length. An accepted video is copied to a new file
 * named from the prefix, the current time and an .mp4 suffix. The copy is then added to
 * MXRARActivity as a custom button of type 1, and a failed copy shows an error instead.
 */
package com.syviria.easylesson.activity;

import android.media.MediaPlayer;
import android.util.Log;

import com.syviria.easylesson.util.FileUtils;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    VideoPreparedListener(MXRARActivity activity, String prefix, String videoUrl) {
        this.activity = activity;
        this.prefix = prefix;
        this.videoPath = videoUrl;
    }

    public void onPrepared(MediaPlayer video) {
        // Duration is in milliseconds, so 300000 limits videos to five minutes.
        if (video.getDuration() > 300000) {
            this.activity.showToastDialog("视频过长，无法添加");
        } else {
            try {
                String filePath = this.prefix + System.currentTimeMillis() + ".mp4";
                FileUtils.copyFile(videoPath, filePath);
                this.activity.addCustomButton(filePath, 1);
            } catch (Exception exception) {
                Log.e("EasyLessson", "onActivityResult Exception1 error.");
                this.activity.showToastDialog("视频添加失败");
            }
        }
        // The player is released on every path, including rejection and a failed copy.
        video.release();
    }


    private final MXRARActivity activity;
    private final String prefix;
    private final String videoPath;
}
