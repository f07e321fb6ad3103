/*
 * Posted 5 seconds after playback starts or after a tap on the video area. Hides the head and
 * footer bars and leaves any bar that is not VISIBLE as it is.
 */
package com.syviria.easylesson.view;

import android.view.View;

class HideControlsTask implements Runnable {

	final VideoPlayerDialog dialog;
	
	HideControlsTask(VideoPlayerDialog dialog){
		this.dialog = dialog;
	}
	
    @Override
    public void run() {
        if (dialog.headView.getVisibility() == View.VISIBLE) {
            dialog.headView.setVisibility(View.GONE);
        }
        if (dialog.footerView.getVisibility() == View.VISIBLE) {
            dialog.footerView.setVisibility(View.GONE);
        }
    }
}
