package com.syviria.easylesson.view;

import com.syviria.easylesson.util.FileUtils;

/**
 * Reads owner.audioPath when it runs, not when it is built, and deletes that path.
 */
class DataCleanTask implements Runnable {

	final AudioCaptureDialog owner;
	
	DataCleanTask(AudioCaptureDialog host){
		owner = host;
	}
	
    @Override
    public void run() {
        FileUtils.deleteFile(owner.audioPath);
    }
}
