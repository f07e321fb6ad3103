package com.syviria.easylesson.view;

import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

class InviteCodeRunnable implements Runnable 
{
    final MyFragment fragment;
    
    InviteCodeRunnable( MyFragment myfragment )
    {
        fragment = myfragment;
    }

    public void run()
    {
        DatabaseHelper databasehelper = DatabaseHelper.getInstance(fragment.activity);
        String s = databasehelper.getLoginUserId();
        // Written on this thread and read by the handler; message 1 is sent even for a null
        // result, which the handler shows as failure.
        fragment.inviteCode = ServiceClient.getInstance().getInvitationCode(new String[] { s });
        fragment.handler.sendEmptyMessage(1);
    }
}
