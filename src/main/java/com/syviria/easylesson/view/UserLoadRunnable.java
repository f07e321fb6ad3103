package com.syviria.easylesson.view;

import android.os.Message;

import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

class UserLoadRunnable implements Runnable
{
    final String credentials[];
    final MyFragment fragment;
    
    UserLoadRunnable(MyFragment myfragment, String as[])
    {
        fragment = myfragment;
        credentials = as;
    }

    public void run()
    {
        // This is a network call on a worker thread, and a null result changes nothing.
        User user = ServiceClient.getInstance().getUserInfo(credentials);
        DatabaseHelper databasehelper = DatabaseHelper.getInstance(fragment.activity);
        if(user != null)
        {
            Message message = Message.obtain();
            message.obj = user;
            message.what = 0;
            // The UI gets the user before the database write, so the display does not wait on it.
            fragment.handler.sendMessage(message);
            String s = databasehelper.getLoginUserId();
            boolean flag = databasehelper.hasUserDetail(s);
            // The user id is replaced by the login id before saving: insert when no detail row
            // exists, otherwise update.
            if( !flag )
            {
                user.setUserID(s);
                databasehelper.insertUserDetail(user);
            } else
            {
                user.setUserID(s);
                databasehelper.updateUserDetail(user);
            }
        }
    }
}
