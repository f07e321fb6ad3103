/*
 * Looks up the logged-in user id in the local database, asks the service client for that user's
 * invitation code, stores it in the activity's inviteCode field, and then sends message 1 to the
 * activity's handler.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

class AccountLoadRunnable implements Runnable{
    
    final AccountEditActivity activity;
    
    AccountLoadRunnable(AccountEditActivity activity)
    {
      this.activity = activity;
    }
    
    public void run()
    {
      String[] params = new String[1];
      params[0] = DatabaseHelper.getInstance(this.activity).getLoginUserId();
      this.activity.inviteCode = ServiceClient.getInstance().getInvitationCode(params);
      this.activity.handler.sendEmptyMessage(1);
    }
}
