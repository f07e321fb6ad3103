/*
 * Worker-thread task that sends the edit parameters to the network and posts the resulting User,
 * null included, to the dialog's handler. ModifyResultHandler then reports success or failure.
 */
package com.syviria.easylesson.view;

import android.os.Message;

import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.ServiceClient;

/**
 * @desc Task for submitting user information edit to the network.
 */
class SubmitUserTask implements Runnable {
	final SchoolDialog owner;
	final String[] params;

	SubmitUserTask(SchoolDialog schoolDialog, String[] params) {
		owner = schoolDialog;
		this.params = params;
	}

	@Override
	public void run() {
		// This network call blocks, which is why the task runs off the UI thread.
		User user = ServiceClient.getInstance().modifyUserInfo(params);
		Message msg = Message.obtain();
		msg.obj = user;
		owner.handler.sendMessage(msg);
	}
}
