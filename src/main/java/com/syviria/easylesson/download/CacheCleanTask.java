/*
 * Runnable that deletes the directory AppHelper maps to a book guid; DownloadManager.removeCache
 * starts it on a new thread so the delete runs off the caller's thread.
 */
package com.syviria.easylesson.download;

import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.FileUtils;

class CacheCleanTask implements Runnable {
	final DownloadManager manager;
	final String guid;

	CacheCleanTask(DownloadManager manager, String guid) {
		this.manager = manager;
		this.guid = guid;
	}

	@Override
	public void run() {
		String sBasePath = AppHelper.getInstance().getAppPath(guid);
		FileUtils.deleteDirectory(sBasePath);

	}
}
