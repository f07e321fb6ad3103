/*
 * Runs one media action chosen by its type code: 0 shows video, 1 plays audio with the extra
 * value, 3 opens a website and 4 shows an image. Any other code does nothing.
 */
package com.syviria.easylesson.activity;

class MediaActionRunnable implements Runnable {
    final MXRARActivity activity;
    final int type;
    final String path;
    final String extra;

    MediaActionRunnable(MXRARActivity activity, int type, String path, String extra) {
        super();
        this.activity = activity;
        this.type = type;
        this.path = path;
        this.extra = extra;
    }

    public void run() {
        switch(this.type) {
            case 0:
                // Book paths are joined without a separator, so "/books/x" and "/v.mp4" give
                // "/books/x/v.mp4"; the website case uses the path as given.
                this.activity.showVideo(this.activity.mBookPath + this.path);
                break;
            case 1:
                this.activity.playAudio(this.activity.mBookPath + this.path, this.extra);
                break;
            case 3:
                this.activity.showWebsite(this.path);
                break;
            case 4:
                this.activity.showImage(this.activity.mBookPath + this.path);
        }

    }
}
