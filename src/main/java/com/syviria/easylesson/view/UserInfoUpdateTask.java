/*
 * Runs on a background thread to save a user field. It sends the user id, the edit type as text
 * and the new value to ServiceClient.modifyUserInfo. It posts message 1 to the dialog's handler
 * only when a User with back code 0 comes back, and message 2 otherwise, including when the result
 * is null.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.model.User;
import com.syviria.easylesson.util.ServiceClient;

class UserInfoUpdateTask implements Runnable {
	private final String[] args;
	private final int editType;
	final EditInfoDialog dialog;

	UserInfoUpdateTask(EditInfoDialog editInfoDialog, String[] params, int type) {
		dialog = editInfoDialog;
		args = params;
		editType = type;
	}

	@Override
	public void run() {
		User user = ServiceClient.getInstance().modifyUserInfo(
				new String[] { args[0], String.valueOf(editType), args[1] });
		if (user != null && user.getUserBackCode() == 0) {
			dialog.handler.sendEmptyMessage(1);
		} else {
			dialog.handler.sendEmptyMessage(2);
		}
	}

}
