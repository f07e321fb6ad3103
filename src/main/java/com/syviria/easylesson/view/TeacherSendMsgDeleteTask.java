/*
 * Deletes one sent message on the server, then locally, and reports to the fragment's handler. On
 * success message 1 removes the list row at position; on failure message 2 shows the failure
 * notice.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

class TeacherSendMsgDeleteTask implements Runnable
{
    final TeacherSendMsgFragment fragment;
    final int position;

    TeacherSendMsgDeleteTask(TeacherSendMsgFragment fragment, int position)
    {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run()
    {
        // Position is used directly as a messages index, so callers pass it already adjusted.
        String messageID = this.fragment.messages.get(this.position).getMsgSentID();
        boolean isOk = ServiceClient.getInstance().deleteMessage(this.fragment.userId, messageID);
        if (isOk)
        {
            // The local row is removed only after the server confirms, so a failed call leaves
            // both copies.
            DatabaseHelper.getInstance(this.fragment.context).deleteSentMessages(new String[] { String.valueOf(messageID) });
            // the handler reads the position, so it is set on the UI thread just before message 1 is handled
            this.fragment.handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    fragment.selectedPosition = position;
                    // dispatchMessage handles message 1 at once inside this posted Runnable, so no
                    // other queued message runs between setting the position and the removal.
                    fragment.handler.dispatchMessage(fragment.handler.obtainMessage(1));
                }
            });
        }
        else
        {
            this.fragment.handler.sendEmptyMessage(2);
        }
    }
}
