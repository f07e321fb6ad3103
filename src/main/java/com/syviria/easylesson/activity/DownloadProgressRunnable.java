/*
 * Updates CaptureActivity's download panel with a book's name and the percent downloaded; a null
 * infor leaves the panel unchanged.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.R;
import com.syviria.easylesson.download.DownloadCacheManager;
import com.syviria.easylesson.model.LoadInfor;

class DownloadProgressRunnable implements Runnable {
	final CaptureActivity activity;
	final LoadInfor infor;

	DownloadProgressRunnable(CaptureActivity activity, LoadInfor infor) {
		this.activity = activity;
		this.infor = infor;
	}

	@Override
	public void run() {
		if (this.infor != null) {
			// Percent is cached progress times 100 over book size, plus 0.05, then truncated: 512
			// of 1024 gives 50.05, shown as 50.
			int progress = (int) ((((DownloadCacheManager.getInstance()
					.getProgress(infor.getBookGUID()) * 100.0f) / ((float) infor
					.getBookSize())) + 0.05f));
			activity.bookNameText.setText(this.infor.getBookName());
			activity.progressBar.setMainProgress(progress);
			activity.progressText.setText(String.format(
					activity.getString(R.string.download_progress),
					Integer.valueOf(progress)));
		}
	}
}
