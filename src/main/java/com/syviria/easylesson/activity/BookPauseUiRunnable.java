/*
 * Puts the book detail screen into the paused state. It records PAUSE in bookState, hides the
 * progress area and shows the download button with the pause label, so the user sees a button
 * instead of progress.
 */
package com.syviria.easylesson.activity;

import android.view.View;

import com.syviria.easylesson.R;
import com.syviria.easylesson.constant.MXRConstant.BOOK_STATE_TYPE;

class BookPauseUiRunnable implements Runnable{
    
	final BookDetailActivity activity;
    
    BookPauseUiRunnable(BookDetailActivity activity)
    {
      this.activity = activity;
    }
    
    public void run()
    {
    	this.activity.bookState = BOOK_STATE_TYPE.PAUSE;
        this.activity.progressParent.setVisibility(View.GONE);
        this.activity.downloadButton.setVisibility(View.VISIBLE);
        this.activity.downloadButton.setText(this.activity.getString(R.string.btn_pause));
    }
}
