/*
 * Refreshes the local sent-message cache from the server. It resolves the login userId, fetches,
 * and only for a non-empty result replaces that user's stored rows, rereads them and sends message
 * 0.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.model.MessageSent;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.util.TableNames;

import java.util.List;

class TeacherSendMsgLoadRemoteTask implements Runnable
{
    final TeacherSendMsgFragment fragment;

    TeacherSendMsgLoadRemoteTask(TeacherSendMsgFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        // userId is written to the fragment here, and the later calls in this run read it back
        // from there.
        this.fragment.userId =  DatabaseHelper.getInstance(this.fragment.context).getLoginUserId();
        List<MessageSent> fetched = ServiceClient.getInstance().getSentMessages(this.fragment.userId);
        
        // A null or empty fetch leaves the stored rows and the shown list untouched and sends
        // nothing.
        if ((fetched != null) && (fetched.size() != 0))
        {
        	// Deleting first means the insert replaces the user's rows instead of adding to them.
        	DatabaseHelper.getInstance(fragment.context).deleteSentMessagesByUser(new String[]{fragment.userId});
        	DatabaseHelper.getInstance(this.fragment.context).insertSentMessages(TableNames.sentTable, fetched, this.fragment.userId);
	        // The list is read back from the database, not taken from the fetch, so it matches
	        // what was stored.
	        this.fragment.messages = DatabaseHelper.getInstance(this.fragment.context).getSentMessages(TableNames.sentTable, this.fragment.userId);
	        if (this.fragment.messages != null)
	        {
	            this.fragment.handler.sendEmptyMessage(0);
	        }
        }
    }
}
