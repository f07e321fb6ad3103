/*
 * Ticks every 100 ms on the Timer's own thread; while playing, it posts progressMessage so the
 * seek bar is updated on the handler's thread.
 */
package com.syviria.easylesson.view;

import java.util.TimerTask;

class ProgressUpdateTask extends TimerTask {

	final VideoPlayerDialog dialog;
	
	ProgressUpdateTask(VideoPlayerDialog dialog){
		this.dialog = dialog;
	}
	
    @Override
    public void run() {
        if (dialog.playing) {
            dialog.handler.sendEmptyMessage(VideoPlayerDialog.progressMessage);
        }
    }
}
