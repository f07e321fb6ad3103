/*
 * Reads the stored sent messages for userId from sentTable into fragment.messages. When the result
 * is not null it sends message 0 so the handler binds a new adapter.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.TableNames;

class TeacherSendMsgLoadLocalTask implements Runnable
{
    final TeacherSendMsgFragment fragment;

    TeacherSendMsgLoadLocalTask(TeacherSendMsgFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        this.fragment.messages = DatabaseHelper.getInstance(this.fragment.context).getSentMessages(TableNames.sentTable, this.fragment.userId);
        // A null result leaves the list unbound; an empty, non-null list still sends 0.
        if (this.fragment.messages != null)
        {
            this.fragment.handler.sendEmptyMessage(0);
        }
    }
}
