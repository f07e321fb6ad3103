/*
 * Reloads the fragment, waits two seconds, then sends message 3 so the handler refreshes and ends
 * the pull refresh.
 */
package com.syviria.easylesson.view;

class TeacherSendMsgRefreshTask implements Runnable
{
    final TeacherSendMsgRefresher owner;

    TeacherSendMsgRefreshTask(TeacherSendMsgRefresher owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        try
        {
        	owner.fragment.reload();
        	Thread.sleep(2000);
        	owner.fragment.handler.sendEmptyMessage(3);
        }
        catch (Exception e) 
        {
        	e.printStackTrace();
        }
    }
}
