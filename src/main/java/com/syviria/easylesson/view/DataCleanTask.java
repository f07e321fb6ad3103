package com.syviria.easylesson.view;

import com.syviria.easylesson.util.FileUtils;

/**
 * Reads owner.dataPath when it runs, not when it is built, and deletes that path.
 */
class DataCleanTask implements Runnable {

	final DataCleanHost owner;
	
	DataCleanTask(DataCleanHost host){
		owner = host;
	}
	
    @Override
    public void run() {
        FileUtils.deleteFile(owner.dataPath);
    }
}
