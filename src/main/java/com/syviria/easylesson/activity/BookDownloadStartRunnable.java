/*
 * Registers the book identified by the activity's guid for the logged-in user through the service
 * client, and ignores any result of the call.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

class BookDownloadStartRunnable implements Runnable{
    
    final BookDetailActivity activity;
    
    BookDownloadStartRunnable(BookDetailActivity activity)
    {
      this.activity = activity;
    }
    
    public void run()
    {
      ServiceClient.getInstance().saveBookRegister(this.activity, DatabaseHelper.getInstance(this.activity).getLoginUserId(), this.activity.guid);
    }
}
