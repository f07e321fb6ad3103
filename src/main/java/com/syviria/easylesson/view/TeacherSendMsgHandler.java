/*
 * Applies sent-message results to TeacherSendMsgFragment on the handler thread. Message 0 builds a
 * new adapter over messages and attaches it. Message 1 shows the success notice, removes the row
 * at selectedPosition and switches the activity to its empty state when it has no messages.
 * Message 2 closes the dialog and shows the failure notice. Message 3 refreshes the list and ends
 * the pull refresh.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;

import com.syviria.easylesson.activity.TeacherReceivedMsgActivity;
import com.syviria.easylesson.adapter.MessageSentAdapter;

class TeacherSendMsgHandler extends Handler
{
    final TeacherSendMsgFragment fragment;

    TeacherSendMsgHandler(TeacherSendMsgFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        if (message.what == 0)
        {
            this.fragment.adapter = new MessageSentAdapter(this.fragment.context, this.fragment.messages);
            this.fragment.listView.setAdapter(this.fragment.adapter);
        }
        else if (message.what == 1)
        {
            this.fragment.showWaitDialog("删除成功");
            // Uses the index the delete task set just before dispatching this message.
            this.fragment.messages.remove(this.fragment.selectedPosition);
            this.fragment.adapter.notifyDataSetChanged();
            // The cast requires the fragment's context to be a TeacherReceivedMsgActivity.
            if (((TeacherReceivedMsgActivity) this.fragment.context).hasNoMessages())
            {
                ((TeacherReceivedMsgActivity) this.fragment.context).setEmptyState();
                ((TeacherReceivedMsgActivity) this.fragment.context).showFragment();
            }
        }
        else if (message.what == 2)
        {
            this.fragment.dismissDialog();
            this.fragment.showWaitDialog("删除失败");
        }
        else if (message.what == 3)
        {
            // Needs the adapter created by an earlier message 0.
            this.fragment.adapter.notifyDataSetChanged();
            this.fragment.listView.onRefreshComplete();
        }
    }
}
