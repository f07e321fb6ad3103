package com.syviria.easylesson.activity;

import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

class AccountLoadRunnable implements Runnable{
    
    final AccountEditActivity activity;
    
    AccountLoadRunnable(AccountEditActivity paramAccountEditActivity)
    {
      this.activity = paramAccountEditActivity;
    }
    
    /**
     * Sends a one-element array holding the login user id.
     */
    public void run()
    {
      String[] arrayOfString = new String[1];
      arrayOfString[0] = DatabaseHelper.getInstance(this.activity).getLoginUserId();
      // The invitation code is stored before message 1 is sent, so the handler reads the new
      // value.
      this.activity.inviteCode = ServiceClient.getInstance().getInvitationCode(arrayOfString);
      this.activity.handler.sendEmptyMessage(1);
    }
}
