/*
 * Turns messages sent to BookDetailActivity's handler into UI and state changes on the book detail
 * screen. The what code selects the case: 1009 enables the download button, 1008 finalises a
 * finished download, 1007 shows download progress, 11 dismisses the dialog and queues the book,
 * and 1 acts on the paymentStatus written by BookStatusQueryRunnable. Any other code is ignored.
 */
package com.syviria.easylesson.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syviria.easylesson.R;
import com.syviria.easylesson.constant.MXRConstant.BOOK_STATE_TYPE;
import com.syviria.easylesson.util.AppUtils;
import com.syviria.easylesson.util.DatabaseHelper;

class BookDetailHandler extends Handler{
    
   final BookDetailActivity activity;
    
    BookDetailHandler(BookDetailActivity activity)
    {
      this.activity = activity;
    }
    
    public void handleMessage(Message msg)
    {
      int i = msg.what;
      Intent intent;
      switch (i)
      {
      default: 
        break;
      case 1009: 
    	  this.activity.enableDownloadButton();
        break;
      case 1008: 
    	  //下载完成
    	  this.activity.bookState = BOOK_STATE_TYPE.DOWNLOADED;
    	  // The book is reloaded from the database by guid, given load state 3, 100 percent and
    	  // the current time as read time, and saved back. The saved record is the database copy
    	  // plus these fields.
    	  this.activity.book = DatabaseHelper.getInstance(this.activity).getBookByGuid(this.activity.guid);
    	  this.activity.book.setLoadState(3);
    	  this.activity.book.setDownloadPercent(100.0F);
    	  this.activity.book.setReadTime(System.currentTimeMillis());
    	  DatabaseHelper.getInstance(this.activity).saveBookProgress(this.activity.book);
    	  this.activity.progressParent.setVisibility(View.GONE);
    	  this.activity.downloadButton.setVisibility(View.VISIBLE);
    	  this.activity.downloadButton.setText(this.activity.getString(R.string.btn_downloaded));
        break;
      case 1007: 
        // Swaps the download button for the progress area only when needed, then shows
        // downloadPercent in both the bar and the text, e.g. 42 gives "42%".
        if (this.activity.downloadButton.getVisibility() == View.VISIBLE) {
        	this.activity.downloadButton.setVisibility(View.GONE);
        }
        if (this.activity.progressParent.getVisibility() == View.GONE) {
        	this.activity.progressParent.setVisibility(View.VISIBLE);
        }
        this.activity.bookState = BOOK_STATE_TYPE.DOWNLOADING;
        this.activity.progressBar.setMainProgress(this.activity.downloadPercent);
        this.activity.progressText.setText(this.activity.downloadPercent + "%");
        break;
      case 11: 
    	this.activity.dismissDialog();
        this.activity.addBookToQueue();
        break;
      case 1: 
    	// The button is made clickable again before the status is handled.
    	this.activity.downloadButton.setClickable(true);
        // paymentStatus 0 opens the buy dialog and 1 queues the download. A value of -1 shows a
        // network error toast; any other value shows a login error and opens LoginActivity.
        if (this.activity.paymentStatus == 0) {
        	this.activity.showBuyDialog();
        }
        else if (this.activity.paymentStatus == 1) {
        	this.activity.addBookToQueue();
        }else if (this.activity.paymentStatus == -1){
        	AppUtils.getInstance().showCustomToast(this.activity, this.activity.getString(R.string.network_conn_exception),1000);
        }
        else {
        	AppUtils.getInstance().showCustomToast(this.activity, this.activity.getString(R.string.login_error),1000);
        	intent = new Intent(this.activity, LoginActivity.class);
        	this.activity.startActivity(intent);
        }
        break;
      }
    }
}
