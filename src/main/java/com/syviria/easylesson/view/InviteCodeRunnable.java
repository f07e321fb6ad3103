/*
 * Fetches the logged-in user's invitation code on a worker thread and stores it in the fragment's
 * inviteCode field, then sends empty message 1 to the fragment's handler. The field is set before
 * sending because the message carries no object.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

class InviteCodeRunnable implements Runnable 
{
    final MyFragment fragment;
    
    InviteCodeRunnable( MyFragment fragment )
    {
        this.fragment = fragment;
    }

    public void run()
    {
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(fragment.activity);
        String userId = databaseHelper.getLoginUserId();
        fragment.inviteCode = ServiceClient.getInstance().getInvitationCode(new String[] { userId });
        fragment.handler.sendEmptyMessage(1);
    }
}
