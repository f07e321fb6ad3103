/*
 * Handles the button in the download-complete dialog. It closes the dialog and finishes the
 * capture activity. If the completed download info is present, it then builds a Book from that
 * name and guid and opens it through AppHelper.
 */
package com.syviria.easylesson.activity;

import android.view.View;

import com.syviria.easylesson.model.Book;
import com.syviria.easylesson.util.AppHelper;

class DownloadCompleteClickListener implements View.OnClickListener{
    
   final CaptureDownloadCompleteRunnable parent;
    
    DownloadCompleteClickListener(CaptureDownloadCompleteRunnable parent)
    {
      this.parent = parent;
    }
    
    public void onClick(View view)
    {
      this.parent.activity.downloadedDialog.dismiss();
      this.parent.activity.finish();
      if (this.parent.loadInfo != null)
      {
        Book book = new Book();
        book.setBookName(this.parent.loadInfo.getBookName());
        book.setGUID(this.parent.loadInfo.getBookGUID());
        AppHelper.getInstance().openBook(book, this.parent.activity);
      }
    }
}
