/*
 * Main-thread handler for the class content screen that applies LoadClassTask's results. Once the
 * activity is stopped, it does nothing. Otherwise it dismisses the loading dialog first. For what
 * 0 it shows the exit button and fills the title and student list from contentList. For 1 it also
 * closes the waiting dialog, and for 2 it sets the title from classInfo.
 */
package com.syviria.easylesson.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syviria.easylesson.adapter.StudentInfoAdapter;

/**
 * Handle the result of threads loading class content
 *
 */
class MyClassContentHandler extends Handler {

    MyClassContentHandler(MyClassContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {

        // Returning here keeps late results from touching a screen that is no longer shown.
        if (activity.stopped) {
            return;
        }

        activity.dismissLoadingDialog();
        switch (msg.what) {
            case 0 :
                activity.exitButton.setVisibility(View.VISIBLE);
                activity.students = activity.contentList.getStudentBaseInfo();
                activity.className = activity.contentList.getClassName();
                activity.titleView.setText(activity.className);
                // Each what 0 creates a new adapter, replacing any earlier one.
                activity.adapter = new StudentInfoAdapter(activity, activity.students);
                activity.classList.setAdapter(activity.adapter);
                break;
            case 1 :
                activity.dismissWaitingDialog();
                break;
            case 2 :
                // classInfo must be set before what 2 is posted.
                String cName = activity.classInfo.getClassName();
                activity.titleView.setText(cName);
                break;
        }
    }

    final MyClassContentActivity activity;
}
