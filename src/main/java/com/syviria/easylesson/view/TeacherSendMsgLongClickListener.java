/*
 * On a long press, asks the fragment for the delete dialog of the message at position minus one.
 */
package com.syviria.easylesson.view;

import android.view.View;
import android.widget.AdapterView;

class TeacherSendMsgLongClickListener implements AdapterView.OnItemLongClickListener
{
    final TeacherSendMsgFragment fragment;

    TeacherSendMsgLongClickListener(TeacherSendMsgFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        this.fragment.showDeleteDialog(position - 1);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
