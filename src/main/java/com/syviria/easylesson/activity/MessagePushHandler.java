/*
 * Main-thread handler for the message list screen. It takes results from the loading and refresh
 * tasks and updates the list, dialogs and pull-to-refresh view. While the activity is paused, a
 * message only ends the refresh animation. Otherwise it acts on what 100 (cached messages loaded),
 * 106 (new messages in obj), 107 (refresh finished) and 108 to 110 (dialogs). After the switch it
 * always updates the empty view and ends the refresh.
 */
package com.syviria.easylesson.activity;

import android.os.Handler;
import android.os.Message;

import com.syviria.easylesson.R;
import com.syviria.easylesson.adapter.MessageAdapter;

import java.util.List;

/**
 * Handle results of message manage
 *
 */
class MessagePushHandler extends Handler {

    MessagePushHandler(MessagePushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // A 106 that arrives while paused is not added to the list here, though LoadMessagesTask
        // has already stored its messages in the database.
        if (activity.paused) {
            activity.msgListView.onRefreshComplete();
            return;
        }
        switch (message.what) {
            case 100 :
                activity.dismissDialog();
                // The adapter is created on the first data and reused afterwards, since it wraps
                // the same messages list.
                if (activity.msgAdapter == null) {
                    activity.msgAdapter = new MessageAdapter(activity, activity.messages);
                    activity.msgListView.setAdapter(activity.msgAdapter);
                } else {
                    activity.msgAdapter.notifyDataSetChanged();
                }
                break;
            case 107:
                // LoadMessagesTask sets refreshing when a fetch returned nothing and clears it
                // when messages arrive.
                if (activity.refreshing) {
                    activity.showMessageDialog(activity.getString(R.string.has_no_new_msg));
                }
                activity.msgListView.onRefreshComplete();
                break;
            case 108:
                activity.showMessageDialog(activity.getString(R.string.has_no_new_msg));
            case 109:
                activity.dismissDialog();
            case 110:
                activity.dismissDialog();
                break;
            case 106:
                activity.dismissDialog();
                List newMessages = (List) message.obj;
                if (newMessages != null && newMessages.size() != 0) {
                    // Inserting at index 0 puts the new messages above the older ones.
                    activity.messages.addAll(0, newMessages);
                }
                if (activity.msgAdapter == null) {
                    activity.msgAdapter = new MessageAdapter(activity, activity.messages);
                    activity.msgListView.setAdapter(activity.msgAdapter);
                } else {
                    activity.msgAdapter.notifyDataSetChanged();
                }
                break;
        }
        activity.updateEmptyView();
        activity.msgListView.onRefreshComplete();
    }

    final MessagePushActivity activity;
}
