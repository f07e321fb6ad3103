/*
 * Opens the tapped sent message in MessageSentContentActivity. It passes a URL built from the
 * message ID, its URL, userId and the login real name under the "MESSAGEURL" extra.
 */
package com.syviria.easylesson.view;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.syviria.easylesson.activity.MessageSentContentActivity;
import com.syviria.easylesson.util.DatabaseHelper;
import com.syviria.easylesson.util.ServiceClient;

class TeacherSendMsgItemClickListener implements AdapterView.OnItemClickListener
{
    final TeacherSendMsgFragment fragment;

    TeacherSendMsgItemClickListener(TeacherSendMsgFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // List positions are one ahead of messages indices: row 1 reads messages.get(0), and row 0
        // would ask for index -1.
        if ((this.fragment.messages != null) && (this.fragment.messages.get(position - 1) != null))
        {
            String realName = DatabaseHelper.getInstance(this.fragment.context).getLoginRealName();
            String url = ServiceClient.getInstance().buildRequestUrlWithParams(
                    this.fragment.messages.get(position - 1).getMsgSentID(), this.fragment.messages.get(position - 1).getMsgURL(), this.fragment.userId, realName);
            Intent intent = new Intent(this.fragment.context, MessageSentContentActivity.class);
            intent.putExtra("MESSAGEURL", url);
            this.fragment.startActivity(intent);
        }
    }
}
