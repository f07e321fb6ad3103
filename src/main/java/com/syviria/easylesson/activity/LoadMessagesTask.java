/*
 * Fetches new inbox messages for the user from ServiceClient and stores them in the local
 * database. It rewrites each create date into display form and posts the list to the handler as
 * what 106, where MessagePushHandler puts the messages at the top of the list. A null or empty
 * result sets refreshing and posts what 2 instead.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.model.Message;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;
import com.syviria.easylesson.util.TableNames;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads message list
 *
 */
class LoadMessagesTask implements Runnable {

    LoadMessagesTask(MessagePushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<Message> newMessages = new ArrayList<Message>();
        newMessages = ServiceClient.getInstance().getInboxMessages(activity.userId, "1");
        if (newMessages == null || newMessages.size() == 0) {
            activity.refreshing = true;
            // MessagePushHandler has no case for 2, so this message only runs its shared tail:
            // updating the empty view and ending the pull refresh.
            activity.handler.sendEmptyMessage(2);
        } else {
            // New messages came, so the notice of an earlier empty load no longer holds.
            activity.refreshing = false;
            DatabaseHelper sqlHelper = DatabaseHelper.getInstance(activity);
            // Messages are stored before their dates are reformatted, so the database gets the
            // createDate strings as fetched.
            sqlHelper.insertMessages(TableNames.inboxTable, newMessages, activity.userId);
            for (int i = 0; i < newMessages.size(); i++) {
                Message curMsg = newMessages.get(i);
                // Each date goes from its fetched string to milliseconds and then to a display
                // string, using DatabaseHelper's parse and format methods.
                long longTime = sqlHelper.parseTimeToMillis(curMsg.getCreateDate());
                String strTime = sqlHelper.formatMessageTime(longTime);
                curMsg.setCreateDate(strTime);
                newMessages.set(i, curMsg);
            }

            // obtain takes a Message from Android's pool instead of allocating one.
            android.os.Message msg = android.os.Message.obtain();
            msg.what = 106;
            msg.obj = newMessages;
            activity.handler.sendMessage(msg);
        }
    }

    final MessagePushActivity activity;
}
