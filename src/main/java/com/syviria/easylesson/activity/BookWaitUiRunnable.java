/*
 * Puts the book detail screen into the waiting state. It records WAIT in bookState, hides the
 * progress area and shows the download button with the wait label, matching BookPauseUiRunnable
 * apart from the state and the text.
 */
package com.syviria.easylesson.activity;

import android.view.View;

import com.syviria.easylesson.R;
import com.syviria.easylesson.constant.MXRConstant.BOOK_STATE_TYPE;

class BookWaitUiRunnable implements Runnable{
    
	final BookDetailActivity activity;
    
    BookWaitUiRunnable(BookDetailActivity activity)
    {
      this.activity = activity;
    }
    
    public void run()
    {
    	this.activity.bookState = BOOK_STATE_TYPE.WAIT;
    	this.activity.progressParent.setVisibility(View.GONE);
    	this.activity.downloadButton.setVisibility(View.VISIBLE);
    	this.activity.downloadButton.setText(this.activity.getString(R.string.btn_wait));
    }
}
