/*
 * On the scan screen, refreshes the progress row for the first queued download, then replaces
 * scanning with a modal dialog saying a book has finished downloading. Scanning stops first, and
 * touching outside the dialog does not close it. The dialog's button is wired to
 * DownloadCompleteClickListener. Once the dialog shows, the preview frame and hint are hidden, the
 * scan animation stops and the camera is released.
 */
package com.syviria.easylesson.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.LoadInfor;
import com.syviria.easylesson.download.DownloadCacheManager;
import com.syviria.easylesson.download.DownloadManager;
import com.syviria.easylesson.view.ModelTransparentDialog;

/**
 * 下载完成
 *
 */
class CaptureDownloadCompleteRunnable implements Runnable{
    
    final CaptureActivity activity;
    
    final LoadInfor loadInfo;
    
    CaptureDownloadCompleteRunnable(CaptureActivity activity, LoadInfor loadInfo)
    {
      this.activity = activity;
      this.loadInfo = loadInfo;
    }
    
    public void run()
    {
    	// With an empty download queue, the progress row is left as it was.
    	if (DownloadManager.getInstance(this.activity).getLoadCount() > 0)
        {
          LoadInfor loadInfor = DownloadManager.getInstance(this.activity).getLoadInfos().get(0);
          // The percent is progress times 100 over book size, plus 0.05, truncated: 300 of 400
          // gives 75.05, shown as 75.
          int i = (int)(DownloadCacheManager.getInstance().getProgress(loadInfor.getBookGUID()) * 100.0F / loadInfor.getBookSize() + 0.05F);
          this.activity.bookNameText.setText(loadInfor.getBookName());
          this.activity.progressBar.setMainProgress(i);
          this.activity.progressText.setText(String.format(this.activity.getString(R.string.download_progress), new Object[] { Integer.valueOf(i) }));
        }
        this.activity.stopScanning();
        this.activity.downloadedDialog = new ModelTransparentDialog(this.activity);
        this.activity.downloadedDialog.setCanceledOnTouchOutside(false);
        View contentView = LayoutInflater.from(this.activity).inflate(R.layout.intotip_view, null);
        this.activity.downloadedDialog.setContentView(contentView);
        TextView contentText = (TextView)contentView.findViewById(R.id.txt_content);
        // The dialog names the book from loadInfo, not the first queued entry used for the
        // progress row.
        contentText.setText(String.format(this.activity.getString(R.string.book_downloaded), this.loadInfo.getBookName()));
        Button intoButton = (Button)contentView.findViewById(R.id.btn_into);
        intoButton.setOnClickListener(new DownloadCompleteClickListener(this));
        if (this.activity.downloadedDialog != null){
        	this.activity.previewFrame.setVisibility(View.GONE);
        	this.activity.hintView.setVisibility(View.GONE);
        	this.activity.downloadedDialog.show();
        	this.activity.stopScanAnimation();
        	this.activity.releaseCamera();
        }
    }
}
