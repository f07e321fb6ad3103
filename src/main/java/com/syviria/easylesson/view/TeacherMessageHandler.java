/*
 * Applies background results to TeacherFragment views on this handler's thread. Message 0 shows
 * unusedText, 1 shows arg1 as text in levelView, e.g. 3 becomes "3", and any other code is
 * ignored.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;

class TeacherMessageHandler extends Handler
{
    final TeacherFragment fragment;

    TeacherMessageHandler(TeacherFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case 0:
                this.fragment.msgNumView.setText(this.fragment.unusedText);
                break;
            case 1:
                this.fragment.levelView.setText(String.valueOf(msg.arg1));
                break;
            default:
                break;
        }
    }
}
