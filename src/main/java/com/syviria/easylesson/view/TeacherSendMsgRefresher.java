/*
 * Starts a new thread running TeacherSendMsgRefreshTask on every callback.
 */
package com.syviria.easylesson.view;

class TeacherSendMsgRefresher implements SimpleCallback
{
    final TeacherSendMsgFragment fragment;

    TeacherSendMsgRefresher(TeacherSendMsgFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onCallback()
    {
    	Thread thread = new Thread(new TeacherSendMsgRefreshTask(this));
    	thread.start();
    }
}
