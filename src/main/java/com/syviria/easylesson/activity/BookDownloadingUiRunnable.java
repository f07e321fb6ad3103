/*
 * Switches the book detail screen into the downloading state: it shows the progress area, hides
 * the download button and displays the book's current download percent.
 */
package com.syviria.easylesson.activity;

import android.view.View;

import com.syviria.easylesson.constant.MXRConstant.BOOK_STATE_TYPE;

class BookDownloadingUiRunnable implements Runnable{
    
	final BookDetailActivity activity;
    
    BookDownloadingUiRunnable(BookDetailActivity activity)
    {
      this.activity = activity;
    }
    
    public void run()
    {
    	this.activity.progressParent.setVisibility(View.VISIBLE);
        this.activity.bookState = BOOK_STATE_TYPE.DOWNLOADING;
        this.activity.downloadButton.setVisibility(View.GONE);
        // The float percent is truncated, not rounded, e.g. 37.9 shows as 37 in both the bar and
        // the "37%" text.
        int i = (int)this.activity.book.getDownloadPercent();
        this.activity.progressBar.setMainProgress(i);
        this.activity.progressText.setText(i + "%");
    }
}
