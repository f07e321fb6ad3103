/*
 * Opens a tapped inbox message. It marks the message read in memory and in the database, and
 * builds a request url through ServiceClient from the message id, message url, user id and the
 * logged-in real name. It then starts the content screen for a result.
 */
package com.syviria.easylesson.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syviria.easylesson.model.Message;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

class MessagePushItemClickListener implements AdapterView.OnItemClickListener {

    MessagePushItemClickListener(MessagePushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.messages != null) {
            // Positions are offset by one, so position 1 reads messages index 0.
            Message message = activity.messages.get(position - 1);
            if (message != null) {
                // Setting 1 marks the message read; notifyDataSetChanged makes the list redraw
                // with the change.
                message.setHasread(1);
                DatabaseHelper.getInstance(activity).markMessageRead(message);
                if (activity.msgAdapter != null) {
                    activity.msgAdapter.notifyDataSetChanged();
                }
            }
            String username = DatabaseHelper.getInstance(activity).getLoginRealName();
            String url = ServiceClient.getInstance().buildRequestUrlWithParams(message.getMessageID(),
                    message.getMessageUrl(), activity.userId, username);
            Intent intent = new Intent(activity, MessagePushContentActivity.class);
            intent.putExtra("MessageUrl", url);
            // Request code 0. MessageContentCloseListener sets RESULT_OK before it finishes that
            // screen.
            activity.startActivityForResult(intent, 0);
        }
    }

    final MessagePushActivity activity;
}
