/*
 * Runs on the worker thread from PayDialog.submitInviteCode. Sends the array to
 * ServiceClient.useInvitationCode and posts the returned code to resultHandler.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.util.ServiceClient;

class InviteCodeSubmitTask implements Runnable {

	final PayDialog owner;
	final String[] inviteInfo;
	
	InviteCodeSubmitTask(PayDialog paramPayDialog, String[] paramArrayOfString){
		owner = paramPayDialog;
		inviteInfo = paramArrayOfString;
	}
	
    @Override
    public void run() {
        int result = ServiceClient.getInstance().useInvitationCode(inviteInfo);
        // The listener is set before the result is posted, so it is in place when PayDismissTask
        // runs.
        if (owner.context instanceof PayListener) {
            owner.setPayListener((PayListener) owner.context);
        }
        owner.resultHandler.sendEmptyMessage(result);

    }
}
