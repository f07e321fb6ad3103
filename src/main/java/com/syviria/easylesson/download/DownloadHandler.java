/*
 * Android Handler that passes every message to DownloadManager.handleMessage, so codes that worker
 * threads post are processed on the Looper of the thread that created it.
 */
package com.syviria.easylesson.download;

import android.os.Handler;
import android.os.Message;

public class DownloadHandler extends Handler {
	private DownloadManager manager = null;

	public DownloadHandler(DownloadManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (this.manager != null && this.manager != null) {
			this.manager.handleMessage(msg);
		}
	}

}
