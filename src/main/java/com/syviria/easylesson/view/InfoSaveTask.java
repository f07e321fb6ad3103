/*
 * Runs on a background thread to send a class edit for EditInfoDialog. It passes the logged-in
 * user id, the edited object's id, the edit type and the field's text to
 * ApiClient.modifyClassInfo. On success it posts message 1 and then updates the local database:
 * the class name for type 1, or the invite password for type 3. On failure it posts message 2.
 */
package com.syviria.easylesson.view;

import com.syviria.easylesson.util.ApiClient;

class InfoSaveTask implements Runnable {
	private final String newValue;
	private final int editType;
	final EditInfoDialog dialog;
	
	InfoSaveTask(EditInfoDialog editInfoDialog, String modifyId, int type) {
		dialog = editInfoDialog;
		// Holds the edited object's id, the modifyId argument.
		newValue = modifyId;
		editType = type;
	}

	public void run() {
		String userId = com.syviria.easylesson.util.DatabaseHelper.getInstance(dialog.context)
					.getLoginUserId();
		boolean success = ApiClient.getInstance().modifyClassInfo(userId, newValue,
				editType, dialog.infoInput.getText().toString());
		if (success) {
			// The success message is posted before the local database update; both use the same
			// field text.
			dialog.handler.sendEmptyMessage(1);
			if (editType == 1)
				com.syviria.easylesson.util.DatabaseHelper.getInstance(dialog.context)
						.updateClassName(dialog.infoInput.getText().toString(),
								newValue, userId);
			else if (editType == 3)
				com.syviria.easylesson.util.DatabaseHelper.getInstance(dialog.context)
						.updateClassInvitePsw(dialog.infoInput.getText()
								.toString(), newValue, userId);
		} else {
			dialog.handler.sendEmptyMessage(2);
		}
	}
}
