package com.syviria.easylesson.activity;

import android.app.Activity;
import android.view.View;

/**
 * Handle event of close message button: close message or go back
 *
 */
class MessageSentCloseListener implements View.OnClickListener {

    MessageSentCloseListener(MessageSentContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // RESULT_OK tells the caller of startActivityForResult that the page was closed.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    final MessageSentContentActivity activity;
}
