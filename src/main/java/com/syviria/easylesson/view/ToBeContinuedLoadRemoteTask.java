/*
 * Fetches inbox messages for userId from the server with "1". A non-empty result is stored, given
 * display-formatted dates and sent to the handler as message 106. Otherwise loading is set and
 * message 108 shows the empty view.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.model.Message;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.util.TableNames;

import java.util.ArrayList;
import java.util.List;

class ToBeContinuedLoadRemoteTask implements Runnable
{
	final ToBeContinuedFragment fragment;

	ToBeContinuedLoadRemoteTask(ToBeContinuedFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run()
	{
	    // The new list is replaced at once by the call's result, which may be null.
	    List<Message> messages = new ArrayList<Message>();
		messages = ServiceClient.getInstance().getInboxMessages(this.fragment.userId, "1");
		
		if ((messages != null) && (messages.size() != 0))
		{
		    // New messages came, so the notice of an earlier empty load no longer holds.
		    fragment.loading = false;
		    DatabaseHelper databaseHelper = DatabaseHelper.getInstance(this.fragment.context);
		    // Stored before the dates are reformatted, so the database keeps the server's
		    // createDate text.
		    databaseHelper.insertMessages(TableNames.inboxTable, messages, this.fragment.userId);
		    
		    for(int index = 0; index < messages.size(); index++) {
		        Message message = messages.get(index);
		        
		        // Each date goes to millis and back to display text; the change stays in these
		        // objects and the handler message.
		        message.setCreateDate(databaseHelper.formatMessageTime(databaseHelper.parseTimeToMillis(message.getCreateDate())));
		        messages.set(index, message);
		    }
		    
			android.os.Message msg = android.os.Message.obtain();
			msg.what = 106;
			msg.obj = messages;
			this.fragment.handler.sendMessage(msg);
		}
		else {
		    // The handler reads this on message 107 to show the no-new-message notice.
		    fragment.loading = true;
		    fragment.handler.sendEmptyMessage(108);
		}
	}
}
