/*
 * Reads the user's stored inbox messages from the local database and appends them to the
 * activity's messages list. It then posts what 100, which makes MessagePushHandler bind or refresh
 * the list adapter.
 */
package com.syviria.easylesson.activity;

import com.syviria.easylesson.model.Message;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.TableNames;

import java.util.List;

/**
 * Loads messages from local database.
 *
 */
class LoadCachedMessagesTask implements Runnable {

    LoadCachedMessagesTask(MessagePushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<Message> msgs = DatabaseHelper.getInstance(activity)
                .getMessages(TableNames.inboxTable, activity.userId);
        // addAll keeps the entries the list already holds.
        activity.messages.addAll(msgs);
        activity.handler.sendEmptyMessage(100);
    }

    final MessagePushActivity activity;
}
