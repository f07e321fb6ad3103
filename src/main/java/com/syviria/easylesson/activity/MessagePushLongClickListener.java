/*
 * A long press on a message opens the activity's option dialog for it.
 */
package com.syviria.easylesson.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Handle events of long click on message item
 *
 */
class MessagePushLongClickListener implements AdapterView.OnItemLongClickListener {

    MessagePushLongClickListener(MessagePushActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // This uses the same one-row offset as item clicks, so position 1 means message index 0.
        // Returning true consumes the press, so no click follows.
        activity.showOptionDialog(position - 1);
        return true;
    }

    final MessagePushActivity activity;
}
