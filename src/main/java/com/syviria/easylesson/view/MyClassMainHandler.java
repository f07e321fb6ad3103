/*
 * Applies class-list messages for MyClassMainFragment. On MSG_REFRESH_LIST it reloads the current
 * user's classes from the local database and shows either the list or the empty view. On
 * MSG_HIDE_LIST it only dismisses the loading dialog.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syviria.easylesson.adapter.MyClassListAdapter;
import com.syviria.easylesson.util.DatabaseHelper;

class MyClassMainHandler extends Handler
{
    final MyClassMainFragment fragment;
    
    MyClassMainHandler(MyClassMainFragment fragment)
    {
        this.fragment = fragment;
    }
    

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        if( message.what == fragment.MSG_REFRESH_LIST )
        {
            fragment.classes = DatabaseHelper.getInstance(fragment.getActivity()).getClassesByUser(fragment.currentUserId);
            // A null result and an empty result both show the no-class view, and the list keeps
            // its previous adapter while hidden.
            if( fragment.classes == null || fragment.classes.size() == 0 )
            {
            	fragment.setNoClassVisibility(View.VISIBLE);
            	fragment.setListVisibility(View.GONE);
            } else
            {
            	fragment.setListVisibility(View.VISIBLE);
            	fragment.setNoClassVisibility(View.GONE);
                fragment.classAdapter = new MyClassListAdapter(fragment.getActivity(), fragment.classes);
                fragment.classListView.setAdapter(fragment.classAdapter);
            }
            fragment.dismissLoading();
        } else
        if( message.what == fragment.MSG_HIDE_LIST )
            fragment.dismissLoading();
        // Runs for every message, including unknown ones, so the refresh view's header is reset
        // even when nothing was loaded.
        if( fragment.refreshView != null )
            fragment.refreshView.resetHeader();
    }
}
