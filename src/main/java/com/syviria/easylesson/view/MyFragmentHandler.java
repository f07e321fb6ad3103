/*
 * Applies background results to MyFragment on the handler's thread. Message 0 carries a User in
 * obj and shows it. Message 1 carries nothing; it reads the invite code that InviteCodeRunnable
 * left in the fragment's inviteCode field.
 */
package com.syviria.easylesson.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.syviria.easylesson.R;
import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.AppHelper;

class MyFragmentHandler extends Handler
{
    final MyFragment fragment;
    
    MyFragmentHandler(MyFragment fragment)
    {
        this.fragment = fragment;
    }

    public void handleMessage( Message message )
    {
    	if (message == null) {
    		return;
    	}
        // The cast runs for every message; for the empty message 1 obj is null, so user is null
        // and goes unused.
        User user = (User)message.obj;
        switch( message.what )
        {
        case 0:
        	if (user != null) {
        		fragment.showUserInfo(user);
        	}
        	break;
        case 1:
        	// The button is re-enabled whatever the outcome, so after a failure it can be pressed
        	// again to retry.
        	fragment.inviteCodeButton.setEnabled(true);
        	if( fragment.inviteCode != null )
        	{
        		fragment.inviteCodeReady = true;
        		fragment.inviteCodeText.setText(fragment.inviteCode.getInviteCode());
        		AppHelper.getInstance().saveInviteCode(fragment.activity, fragment.inviteCode.getInviteCode());
	        	// Status 0 shows the code in blue with a copy button; any other status greys the
	        	// code out and hides the button.
	        	if (fragment.inviteCode.getStatus() == 0)
	        	{
	        		fragment.inviteCodeText.setTextColor(fragment.activity.getResources().getColor(R.color.blue));
	        		fragment.inviteCodeButton.setText(fragment.activity.getResources().getString(R.string.copy_to_clipboard));
	        		fragment.inviteCodeLabel.setText(fragment.activity.getResources().getString(R.string.function_of_invite_code));
	        	} else {
	        		fragment.inviteCodeLabel.setText(fragment.activity.getResources().getString(R.string.function_of_invite_code_2));
	        		fragment.inviteCodeText.setTextColor(fragment.activity.getResources().getColor(R.color.gray));
	        		fragment.inviteCodeButton.setVisibility(View.GONE);
	        	}
        	} else {// 获取失败
        		// A null code marks the fetch as not ready, shows the failure text in red and
        		// relabels the button for another attempt.
        		fragment.inviteCodeLabel.setText(fragment.activity.getResources().getString(R.string.function_of_invite_code_2));
        		fragment.inviteCodeText.setText(fragment.activity.getResources().getString(R.string.invite_code_failed));
        		fragment.inviteCodeText.setTextColor(fragment.activity.getResources().getColor(R.color.red));
        		fragment.inviteCodeButton.setText(fragment.activity.getResources().getString(R.string.re_get));
        		fragment.inviteCodeReady = false;
        	}
        	break;
        }
    }
}
