/*
 * Send button listener that opens SendMessageActivity from the message list.
 */
package com.syviria.easylesson.activity;

import android.content.Intent;
import android.view.View;

/**
 * Handle events of send message
 *
 */
class MessagePushSendClickListener implements View.OnClickListener {

    MessagePushSendClickListener(MessagePushActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, SendMessageActivity.class);
        // The screen is started without a request code, so unlike opening a message, no result
        // comes back to the list.
        activity.startActivity(intent);
    }

    final MessagePushActivity activity;
}
