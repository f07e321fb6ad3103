/*
 * Fetches user info with the given credentials on a worker thread and hands the User to the
 * fragment's handler as message 0. It then writes the User to the local user-detail record under
 * the logged-in user id.
 */
package com.syviria.easylesson.view;

import android.os.Message;

import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

class UserLoadRunnable implements Runnable
{
    final String credentials[];
    final MyFragment fragment;
    
    UserLoadRunnable(MyFragment fragment, String credentials[])
    {
        this.fragment = fragment;
        this.credentials = credentials;
    }

    public void run()
    {
        User user = ServiceClient.getInstance().getUserInfo(credentials);
        DatabaseHelper databaseHelper = DatabaseHelper.getInstance(fragment.activity);
        // A null result sends nothing and leaves the database unchanged.
        if(user != null)
        {
            Message message = Message.obtain();
            message.obj = user;
            message.what = 0;
            fragment.handler.sendMessage(message);
            String userId = databaseHelper.getLoginUserId();
            boolean hasDetail = databaseHelper.hasUserDetail(userId);
            // Inserts when no detail exists for the user id and updates it otherwise; either way,
            // the id is set to the logged-in one first.
            if( !hasDetail )
            {
                user.setUserID(userId);
                databaseHelper.insertUserDetail(user);
            } else
            {
                user.setUserID(userId);
                databaseHelper.updateUserDetail(user);
            }
        }
    }
}
