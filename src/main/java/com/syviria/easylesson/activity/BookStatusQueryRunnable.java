/*
 * Asks the service client for the payment status of the activity's book, sending the user token,
 * the logged-in user id and the book guid in that order. The result is stored in paymentStatus
 * before message 1 is sent, so the handler's case 1 reads the new value.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.AppHelper;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

class BookStatusQueryRunnable implements Runnable{
    
    final BookDetailActivity activity;
    
    BookStatusQueryRunnable(BookDetailActivity paramBookDetailActivity)
    {
      this.activity = paramBookDetailActivity;
    }
    
    public void run()
    {
    	DatabaseHelper localDatabaseHelper = DatabaseHelper.getInstance(this.activity);
        String[] arrayOfString = new String[3];
        arrayOfString[0] = AppHelper.getInstance().getUserToken(this.activity);
        arrayOfString[1] = localDatabaseHelper.getLoginUserId();
        arrayOfString[2] = this.activity.guid;
        this.activity.paymentStatus = ServiceClient.getInstance().getPaymentStatus(arrayOfString);
        this.activity.handler.sendEmptyMessage(1);
    }
}
